/*
 * A general list row holding up to six strings and an int. The constructor chosen sets only the
 * values that a row needs, and the adapters read the values back through the getters, mainly data,
 * subdata and title.
 */
package com.alsadex.callmanerA.data;

public class ListItem {

	private String title;
    private int nVal;

	String data;
	String subdata;
    String subdata1;
    String memo;
    String type;

	public String getTitle() {
		return title;
	}
	public String getdata() {
		return data;
	}
	public String getmemo() {
		return memo;
	}
    public int getnVal() {
        return nVal;
    }

	public String getsubdata() {
		return subdata;
	}
	public String getsubdata1() {
		return subdata1;
	}
    public String gettype() {
        return type;
    }

	public void setTitle(String title) {
		this.title = title;
	}
	public void setdata (String data) {
		this.data = data;
	}
    public void setnVal(int nVal) {
        this.nVal = nVal;
    }
	public void setsubdata (String subdata) {
		this.subdata = subdata;
	}

	/**
	 * Returns only data, so turning a row into a string shows that field alone.
	 */
	@Override
	public String toString() {
		return data;
	}
	
	public ListItem (String data) {
		this.data = data;
	}

	public ListItem (String subdata, String data) {
		this.subdata = subdata;
		this.data = data;
	}

    /**
     * Only this constructor and the title-taking ones set title; the one- and two-argument forms
     * leave it null, so getTitle can return null.
     */
    public ListItem (int nVal, String subdata, String data) {
        this.nVal = nVal;
        this.subdata = subdata;
        this.data = data;
        title = "";
    }

	/**
	 * Argument order differs from the (nVal, subdata, data) form: here data comes before subdata.
	 */
	public ListItem (String title, String data, String subdata) {
		this.title=title;
		this.data = data;
		this.subdata = subdata;
	}

	public ListItem (String title, String data, String subdata, String subdata1, String memo, String type) {
		this.title=title;
		this.data = data;
		this.subdata = subdata;
        this.subdata1 = subdata1;
        this.memo = memo;
        this.type = type;
	}
}
