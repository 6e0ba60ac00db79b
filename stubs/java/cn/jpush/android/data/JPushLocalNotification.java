/*
 * Stand-in for the JPush SDK (not served): the title and content of a local notification, which
 * JPushInterface.addLocalNotification posts.
 */
package cn.jpush.android.data;

public class JPushLocalNotification {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
