/*
 * Keeps the first 0x03-terminated field of an order text, and separately pulls the value after the
 * colon on the first line mentioning 수수료.
 */
package com.alsadex.callmanerA.data.order;

public class OrderData {
	private	String	order_data;	//0
    private int sperator;
	public OrderData(String args) { 
		order_data 	 ="";	//0
        sperator=0;
	}
	public 		String	getOrder_data	()	{	return	order_data;}	
	public void makeToken(String arg) {
		if (arg == null)
			return ;
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < arg.length(); i++) {
			if (arg.charAt(i) == 0x03) {
                // sperator is never reset, so only the first separator this object ever sees sets
                // order_data.
                if(sperator == 0) {
                    order_data = buf.toString();
                    buf.setLength(0);
                    sperator++;
                }

			}else {
				buf.append(arg.charAt(i));
			}
		}
	}
    public String makeTokensub(String args){
        if(args == null)
            return null;
        String orderdata="";
        String[] lines=args.split("\n");
        for (String line:lines
             ) {
            // With no colon, indexOf gives -1 and the whole line is returned; if no line matches,
            // "" is returned.
            if (line.contains("수수료") && line.indexOf(":")<line.length())
                return line.substring(line.indexOf(":")+1);
        }
        return orderdata;
    }
}
