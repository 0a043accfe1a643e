/*
 * Holds one push row as filled by PushDatabase.getPushlist: pos comes from _id, id from nno, and
 * date and msg from the columns of the same names. Setters store values as given, and toString
 * prints all four fields.
 */
package app.push;

public class PushItem {
    private String id;
    private int pos;
    private String date;
    private String msg;

    public String getDate() {
        return date;
    }

    public String getId() {
        return id;
    }

    public String getMsg() {
        return msg;
    }

    public int getPos() {
        return pos;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    @Override
    public String toString() {
        return "PushItem{" +
                "pos = " + pos +
                "id='" + id + '\'' +
                ", date='" + date + '\'' +
                ", msg='" + msg + '\'' +
                '}';
    }

}
