/*
 * Holds the backend endpoint URLs as compile-time string constants on one interface, so callers
 * read them as API_Store.NAME without creating anything. Most are complete addresses, but a few
 * end in an open query parameter and need a value appended before use.
 */
package cspl.com.cansaleretailnew.Application_Utils.API_STORE;

public interface API_Store {

    /**
     * Interface fields are implicitly public, static and final, so the explicit modifiers here
     * change nothing. Every URL shares the same host and API path prefix.
     */
    public static final String GET_RETAILER_LIST = "http://test.retail-backend.example/can_dms/API/retailer_list.php";
    public static final String GET_SALES_REPORT = "http://test.retail-backend.example/can_dms/API/sale_master.php";
    public static final String GET_TASK_LIST_ALL = "http://test.retail-backend.example/can_dms/API/task_list_all.php";

    /**
     * Ends with the query key eid and an equals sign, so a caller appends the value directly, for
     * example IMEI_VALIDATE + id.
     */
    public static final String IMEI_VALIDATE = "http://test.retail-backend.example/can_dms/API/imeiValidate.php?eid=";

    public static final String GET_STATE_MASTER = "http://test.retail-backend.example/can_dms/API/state_master.php";
    public static final String GET_CITY_MASTER = "http://test.retail-backend.example/can_dms/API/city_master.php";

    public static final String GET_TASK_LIST = "http://test.retail-backend.example/can_dms/API/task_list.php";

    /**
     * Also ends in an open eid parameter, like GET_PREVIOUS_FEEDBACK_DATA below.
     */
    public static final String POST_CUSTOMER_DETAILS = "http://test.retail-backend.example/can_dms/API/ReceiveSale.php?eid=";

    public static final String POST_FEEDBACK_DATA = "http://test.retail-backend.example/can_dms/API/feedback_data.php";
    public static final String GET_PREVIOUS_FEEDBACK_DATA = "http://test.retail-backend.example/can_dms/API/get_feedback_data.php?eid=";
    public static final String POST_FEEDBACK_IMAGE = "http://test.retail-backend.example/can_dms/API/feedback_image_upload.php";
    public static final String POST_SAVE_STOCK = "http://test.retail-backend.example/can_dms/API/save_stock.php";
    public static final String POST_STOCK_IMAGE_UPLOAD = "http://test.retail-backend.example/can_dms/API/stock_image_upload.php";
    public static final String POST_TASK_REPORT = "http://test.retail-backend.example/can_dms/API/task_report.php";
    public static final String POST_TASK_IMAGE_UPLOAD = "http://test.retail-backend.example/can_dms/API/task_image_upload.php";
    public static final String POST_ADD_RETAILER = "http://test.retail-backend.example/can_dms/API/Retailerpost.php";

    public static final String POST_ATTENDENCE = "http://test.retail-backend.example/can_dms/API/okwu_attendence.php";
    public static final String POST_ATTENDENCE_IMAGE_UPLOAD = "http://test.retail-backend.example/can_dms/API/user_image_upload.php";

}
