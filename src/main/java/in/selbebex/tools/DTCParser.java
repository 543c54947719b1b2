/*
 * Turns a diagnostic trouble code delivered as an integer into its text form. The number is
 * written as lowercase hex and left-padded with zeros to four digits. The first hex digit then
 * picks the system letter and the code's second character, and the remaining digits are copied
 * unchanged.
 */
package in.selbebex.tools;

/**
 * Tool for parsing DTC codes.
 */
public class DTCParser {

    public final static String LOG_TAG = DTCParser.class.getSimpleName();

    public static String getDTCCodeFromNumber(int dec){
        String temp;
        String dtcCode = "";

        String hex = Integer.toHexString(dec);

         char firstChar;
        temp = hex + "";
        // Padding gives small values a meaningful first digit. For example, 307 is hex 133, padded
        // to 0133, which the next step turns into P0133.
        if(hex.length() < 4) {
            for(int i = hex.length(); i < 4; i++) {
                temp = "0" + temp;
            }
        }
        firstChar = temp.charAt(0);
        if(firstChar == '0' || firstChar == '1' || firstChar == '2' || firstChar == '3'){
            temp = "P" + temp;
        } else if(firstChar == '4'){
            temp = "C0" + temp.substring(1, 4);
        } else if(firstChar == '5'){
            temp = "C1" + temp.substring(1, 4);
        } else if(firstChar == '6'){
            temp = "C2" + temp.substring(1, 4);
        } else if(firstChar == '7'){
            temp = "C3" + temp.substring(1, 4);
        } else if(firstChar == '8'){
            temp = "B0" + temp.substring(1, 4);
        } else if(firstChar == '9'){
            temp = "B1" + temp.substring(1, 4);
        } else if(firstChar == 'a'){
            temp = "B2" + temp.substring(1, 4);
        } else if(firstChar == 'b'){
            temp = "B3" + temp.substring(1, 4);
        } else if(firstChar == 'c'){
            temp = "U0" + temp.substring(1, 4);
        } else if(firstChar == 'd'){
            temp = "U1" + temp.substring(1, 4);
        } else if(firstChar == 'e'){
            temp = "U2" + temp.substring(1, 4);
        } else if(firstChar == 'f'){
            temp = "U3" + temp.substring(1, 4);
        }
        dtcCode = temp;

        return dtcCode;
    }

}
