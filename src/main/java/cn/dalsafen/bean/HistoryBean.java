package cn.dalsafen.bean;

/**
 * One search word in the local search history; sId is the store the search was made in (null
 * for the app-wide search). The text is unique, so a repeated word is not stored twice.
 */
public class HistoryBean {
    private Long id;
    private String text;
    private String sId;

    public HistoryBean() {
    }

    public HistoryBean(String text) {
        this.text = text;
    }

    public HistoryBean(Long id, String text, String sId) {
        this.id = id;
        this.text = text;
        this.sId = sId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getSId() {
        return sId;
    }

    public void setSId(String sId) {
        this.sId = sId;
    }
}
