/*
 * Carries one sale: username, IMEI, customer name, contact number, state, city and sync date, all
 * as text.
 */
package cspl.com.cansaleretailnew.SalesReport;

/**
 * One sale as sale_master.php answers it.
 */
public class model_salesReport {
    /**
     * Values are stored as given without parsing, and each stays null until its setter runs.
     */
    private String username, imei, cust_name, contact_no, state, city, sync_date;

    public void setUsername(String username) {
        this.username = username;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getCust_name() {
        return cust_name;
    }

    public void setCust_name(String cust_name) {
        this.cust_name = cust_name;
    }

    public void setContact_no(String contact_no) {
        this.contact_no = contact_no;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setSync_date(String sync_date) {
        this.sync_date = sync_date;
    }
}
