/*
 * Reads a payment summary as 0x03-terminated fields, assigning the first four in order to
 * doneOrder, donePay, compPay and remainAmt.
 */
package com.alsadex.callmanerA.data.order;

public class PaymentSummary {
    private String	doneOrder ;		//"" ;
    private String	donePay;		//"" ;
    private String	compPay;		//"" ;
    private String	remainAmt ;		//"" ;
    /**
     * Index of the next field to fill; it is held per object and never reset, so after four fields
     * any further separator, including on a later call, assigns nothing.
     */
    private int count;   //0
    public PaymentSummary(String arg)	{
        doneOrder ="" ;
        donePay ="" ;
        compPay ="" ;
        remainAmt ="" ;
        count = 0;
    }
    public		String	getComp_pay	()	{	return compPay;	}
    public		String	getDone_order	()	{	return doneOrder;	}
    public		String	getDone_pay	()	{	return donePay;	}
    public		String	getRemain_amt	()	{	return remainAmt;	}
    public void makeToken(String arg) {
        if (arg == null)
            return ;
        StringBuffer buf = new StringBuffer();
        // Text after the last separator is never stored: fields 3, 45000, 5000 and 40000, each
        // followed by 0x03, fill all four, but without the final 0x03 remainAmt stays "".
        for (int i = 0; i < arg.length(); i++) {
            if (arg.charAt(i) == 0x03) {
                if (count == 0) {
                    doneOrder = buf.toString();	buf.setLength(0);
                    ++count;
                }else if (count == 1) {
                    donePay = buf.toString();
                    buf.setLength(0);
                    ++count;
                }
                else if (count == 2) {
                    compPay = buf.toString();
                    buf.setLength(0);
                    ++count;
                }
                else if (count == 3) {
                    remainAmt = buf.toString();
                    buf.setLength(0);
                    ++count;
                }
            } else {
                buf.append(arg.charAt(i));
            }
        }
    }
}
