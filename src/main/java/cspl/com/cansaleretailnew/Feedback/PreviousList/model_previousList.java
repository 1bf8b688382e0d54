/*
 * Holds the text of one earlier feedback for the list screen; type, text_data and feedback can be
 * read back, while id can only be set.
 */
package cspl.com.cansaleretailnew.Feedback.PreviousList;

/**
 * One earlier feedback as get_feedback_data.php answers it.
 */
public class model_previousList {
    /**
     * Values are kept as given, unparsed, and stay null until set.
     */
    private String id, type, text_data, feedback;

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getText_data() {
        return text_data;
    }

    public void setText_data(String text_data) {
        this.text_data = text_data;
    }

    public String getFeedback() {
        return feedback;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }
}
