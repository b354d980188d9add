/*
 * Converts option codes to and from a compact form: a one-letter prefix followed by up to five
 * base-48 digits taken from 0-9, A-Z, #$%&'() and []_+- in that order. SHSZQiquanToSelfCode turns
 * a number of up to eight digits into a 'q' code, ZJQiquanToSelfCode packs a 13-character IO or HO
 * code into a 'z' or 'x' code, and the static SelfCodeToQiquan reverses all three by looking at
 * the prefix. The encoders rebuild their digit tables on each call, and no state is shared between
 * calls.
 */
package com.dradetro.quoteserver.util;

import java.util.Locale;

public class CodeTrans {

    public static final String TAG = "CodeTrans";

    //自有代码转期权代码（48进制转10进制）
    public static String SelfCodeToQiquan(String inqiquan) {
        // Returns null for an empty code, a code longer than six characters, an unknown prefix or
        // any character outside the digit set; a null argument throws at length(). The
        // six-character cap leaves at most five digits after the prefix, which the five place
        // values below cover.
        String ret = null;
        if (inqiquan.length() == 0 || (inqiquan.length() > 6))
            return ret;

        // bitvalue[len - 1 - i] is the weight of character i counted from the end, so the last
        // character always weighs 1.
        int bitvalue[] =  {1, 48, 48 * 48, 48 * 48 * 48, 48 * 48 * 48 * 48};  //48进制每一位对应的值；

        if (inqiquan.charAt(0) == 'q') {
            int len = inqiquan.length();
            int cal = 0;
            // Stops before index 0 so the prefix letter is not decoded, and lower- and upper-case
            // letters give the same value. Example: "qA0" gives 0 * 1 + 10 * 48 = 480.
            for (int i = len-1; i >=1 ; i--)
            {
                if(inqiquan.charAt(i) >= '0' &&  inqiquan.charAt(i) <= '9')
                    cal += (inqiquan.charAt(i) - '0') * bitvalue[len - 1 - i];  //数字代表本身
                else if(inqiquan.charAt(i) >= 'A' &&  inqiquan.charAt(i) <= 'Z')
                    cal += (inqiquan.charAt(i) - 'A' + 10) * bitvalue[len-1-i];  //A-Z分别代表10-35
                else if(inqiquan.charAt(i) >= 'a' &&  inqiquan.charAt(i) <= 'z')
                    cal += (inqiquan.charAt(i) - 'a'+10) * bitvalue[len-1-i];  //a-z分别代表10-35
                else if(inqiquan.charAt(i) >= '#' &&  inqiquan.charAt(i) <= ')')
                    cal += (inqiquan.charAt(i) - '#'+36) * bitvalue[len-1-i];  //#代表36，$代表37，..，)代表42
                else if(inqiquan.charAt(i) == '[')
                    cal += 43 * bitvalue[len-1-i];  //代表43
                else if(inqiquan.charAt(i) == ']')
                    cal += 44 * bitvalue[len-1-i];  //代表44
                else if(inqiquan.charAt(i) == '_')
                    cal += 45 * bitvalue[len-1-i];  //代表45
                else if(inqiquan.charAt(i) == '+')
                    cal += 46 * bitvalue[len-1-i];  //代表46
                else if(inqiquan.charAt(i) == '-')
                    cal += 47 * bitvalue[len-1-i];  //代表47
                else
                    return ret;
            }
            // Pads to at least eight digits to match the numbers SHSZQiquanToSelfCode accepts, so
            // "qA0" becomes "00000480", and a bare "q" leaves cal at 0 and becomes "00000000".
            ret = String.format(Locale.getDefault(),"%08d", cal);
            return ret;
        } else if (inqiquan.charAt(0) == 'z') {
            int len = inqiquan.length();
            int cal = 0;
            for (int i = len-1; i >=1 ; i--)
            {
                if(inqiquan.charAt(i) >= '0' &&  inqiquan.charAt(i) <= '9')
                    cal += (inqiquan.charAt(i) - '0') * bitvalue[len - 1 - i];  //数字代表本身
                else if(inqiquan.charAt(i) >= 'A' &&  inqiquan.charAt(i) <= 'Z')
                    cal += (inqiquan.charAt(i) - 'A' + 10) * bitvalue[len-1-i];  //A-Z分别代表10-35
                else if(inqiquan.charAt(i) >= 'a' &&  inqiquan.charAt(i) <= 'z')
                    cal += (inqiquan.charAt(i) - 'a'+10) * bitvalue[len-1-i];  //a-z分别代表10-35
                else if(inqiquan.charAt(i) >= '#' &&  inqiquan.charAt(i) <= ')')
                    cal += (inqiquan.charAt(i) - '#'+36) * bitvalue[len-1-i];  //#代表36，$代表37，..，)代表42
                else if(inqiquan.charAt(i) == '[')
                    cal += 43 * bitvalue[len-1-i];  //代表43
                else if(inqiquan.charAt(i) == ']')
                    cal += 44 * bitvalue[len-1-i];  //代表44
                else if(inqiquan.charAt(i) == '_')
                    cal += 45 * bitvalue[len-1-i];  //代表45
                else if(inqiquan.charAt(i) == '+')
                    cal += 46 * bitvalue[len-1-i];  //代表46
                else if(inqiquan.charAt(i) == '-')
                    cal += 47 * bitvalue[len-1-i];  //代表47
                else
                    return ret;
            }
            // Example: "zN8SKO" gives 23*5308416 + 8*110592 + 28*2304 + 20*48 + 24 = 123043800.
            // The ninth digit, 1, is odd, so the put form is chosen, and 23043800 splits into 2304
            // and 3800, giving "IO2304-P-3800".
            int flag = cal / 100000000 % 10 % 2;    //cal的第9位为认购认沽标志，奇数为认沽
            int code = cal % 100000000;       //cal的后8位为期权代码
            ret = flag == 1 ? String.format(Locale.getDefault(),"IO%04d-P-%04d", code/10000,code%10000):
                    String.format(Locale.getDefault(),"IO%04d-C-%04d", code/10000,code%10000);
            return ret;
        } else if (inqiquan.charAt(0) == 'x') {
            int len = inqiquan.length();
            int cal = 0;
            for (int i = len-1; i >=1 ; i--) {
                if(inqiquan.charAt(i) >= '0' &&  inqiquan.charAt(i) <= '9')
                    cal += (inqiquan.charAt(i) - '0') * bitvalue[len - 1 - i];  //数字代表本身
                else if(inqiquan.charAt(i) >= 'A' &&  inqiquan.charAt(i) <= 'Z')
                    cal += (inqiquan.charAt(i) - 'A'+10) * bitvalue[len-1-i];  //A-Z分别代表10-35
                else if(inqiquan.charAt(i) >= 'a' &&  inqiquan.charAt(i) <= 'z')
                    cal += (inqiquan.charAt(i) - 'a'+10) * bitvalue[len-1-i];  //a-z分别代表10-35
                else if(inqiquan.charAt(i) >= '#' &&  inqiquan.charAt(i) <= ')')
                    cal += (inqiquan.charAt(i) - '#'+36) * bitvalue[len-1-i];  //#代表36，$代表37，..，)代表42
                else if(inqiquan.charAt(i) == '[')
                    cal += 43 * bitvalue[len-1-i];  //代表43
                else if(inqiquan.charAt(i) == ']')
                    cal += 44 * bitvalue[len-1-i];  //代表44
                else if(inqiquan.charAt(i) == '_')
                    cal += 45 * bitvalue[len-1-i];  //代表45
                else if(inqiquan.charAt(i) == '+')
                    cal += 46 * bitvalue[len-1-i];  //代表46
                else if(inqiquan.charAt(i) == '-')
                    cal += 47 * bitvalue[len-1-i];  //代表47
                else
                    return ret;
            }
            // Decoding and splitting work as in the 'z' branch; only the "HO" text differs,
            // matching the 'x' prefix that ZJQiquanToSelfCode writes for HO codes.
            int flag = cal / 100000000 % 10 % 2; //cal的第9位为认购认沽标志，奇数为认沽
            int code = cal % 100000000;          //cal的后8位为期权代码
            ret = flag == 1 ? String.format(Locale.getDefault(),"HO%04d-P-%04d", code/10000,code%10000):
                    String.format(Locale.getDefault(),"HO%04d-C-%04d", code/10000,code%10000);
            return ret;
        }
        return ret;
    }

    //上海深圳期权代码转成自有期权代码
    public String SHSZQiquanToSelfCode(String inqiquan){
        // Uses no fields. Returns null when the input is empty, longer than eight characters, or
        // not accepted by Integer.parseInt.
        String ret = null;

        if(inqiquan.length()==0||(inqiquan.length()>8)) return ret;

        //10进制转48进制（0-9A-Z#$%&'()[]_+-）
        int bitvalue[] =  new int[6];  //48进制每一位对应的值；
        // Index n holds the character for digit value n, the reverse of SelfCodeToQiquan's
        // decoding chain, except that only upper-case letters are produced.
        char codecharchart[] = new char[48];  //48进制每一位对应的字符从0-9A-Z#$%&'()[]_+-
        int cal = 0;
        try{
            cal = Integer.parseInt(inqiquan);
        } catch (Exception e) {
            return ret;
        }
        for(int i=0;i<10;i++)
            codecharchart[i] = (char) (i + '0');
        for(int i=10;i<36;i++)
            codecharchart[i] = (char) (i - 10 + 'A');
        for(int i=36;i<43;i++)
            codecharchart[i] = (char) (i - 36 + '#');
        codecharchart[43] = '[';
        codecharchart[44] = ']';
        codecharchart[45] = '_';
        codecharchart[46] = '+';
        codecharchart[47] = '-';

        // bitvalue[0] is 254803968, more than the 99999999 that eight digits can reach, so for
        // digit-only input the first place yields 0 and at most five digits are written.
        bitvalue[5] =  1;
        bitvalue[4] =  48;
        bitvalue[3] = 48 * 48;
        bitvalue[2] = 48 * 48 * 48;
        bitvalue[1] = 48 * 48 * 48 * 48;
        bitvalue[0] = 48 * 48 * 48 * 48 * 48;

        boolean AlreadySetChar = false;
        StringBuilder retstring= new StringBuilder();
        retstring.append("q");
        // Example: "480" or "00000480" gives 0 for places 0 to 3, then 480 / 48 = 10 gives 'A'
        // with remainder 0 giving '0', so the result is "qA0". An input of "0" never sets
        // AlreadySetChar and returns just "q".
        for (int i = 0; i < 6; i++) {
            int tempvalue = cal / bitvalue[i];
            //跳过前导零，第一个非零位之后的零照常输出
            if (tempvalue != 0 || AlreadySetChar) {
                retstring.append(codecharchart[tempvalue % 48]);  //only take last bite;
                // Reducing cal only after a digit is written is enough, because before the first
                // nonzero place cal is already smaller than bitvalue[i].
                cal %= bitvalue[i];
                AlreadySetChar = true;
            }
        }
        ret = retstring.toString();
        return ret;
    }

    //IO、HO期权代码转成自有期权代码
    public String ZJQiquanToSelfCode(String inqiquan){

        String ret = null;

        // A wrong length returns null, but a 13-character code that starts with neither "IO" nor
        // "HO" skips both branches and returns an empty string.
        if(inqiquan.length()!=13) return ret;

        StringBuilder retstring= new StringBuilder();

        if(((inqiquan.charAt(0)=='I')&&(inqiquan.charAt(1)=='O'))) {

            //10进制转48进制（0-9A-Z#$%&'()[]_+-）
            int bitvalue[] =  new int[6];  //48进制每一位对应的值；
            char codecharchart[] = new char[48];  //48进制每一位对应的字符从0-9A-Z#$%&'()[]_+-
            StringBuilder codestring = new StringBuilder();
            String compdatestring ="";

            // The put/call digit depends on whether a 'P' appears anywhere after index 0, not on a
            // fixed position; the three middle characters are never otherwise checked.
            int cal = 0;

            //认沽为1，认购为0，作为最高位
            if (inqiquan.indexOf('P')>0)
                codestring.append("1");
            else
                codestring.append("0");

            // append(s, start, end) excludes end, so this copies indices 2-5 and 9-12. Example:
            // "IO2304-P-3800" gives "1" + "2304" + "3800" = "123043800", which encodes to
            // "zN8SKO".
            compdatestring = codestring.append(inqiquan, 2, 6).append(inqiquan, 9, 13).toString();
            try{
                // A non-digit in either copied group makes parseInt throw, and the method returns
                // null.
                cal = Integer.parseInt(compdatestring);
            } catch (Exception e) {
                return ret;
            }
            for(int i=0;i<10;i++)
                codecharchart[i] = (char) (i + '0');
            for(int i=10;i<36;i++)
                codecharchart[i] = (char) (i - 10 + 'A');
            for(int i=36;i<43;i++)
                codecharchart[i] = (char) (i - 36 + '#');
            codecharchart[43] = '[';
            codecharchart[44] = ']';
            codecharchart[45] = '_';
            codecharchart[46] = '+';
            codecharchart[47] = '-';

            bitvalue[5] =  1;
            bitvalue[4] =  48;
            bitvalue[3] = 48 * 48;
            bitvalue[2] = 48 * 48 * 48;
            bitvalue[1] = 48 * 48 * 48 * 48;
            bitvalue[0] = 48 * 48 * 48 * 48 * 48;

            boolean AlreadySetChar = false;
            // Encodes as SHSZQiquanToSelfCode does. The largest value, 199999999, is still below
            // 254803968, so at most five digits follow the prefix and the result fits
            // SelfCodeToQiquan's six-character limit.
            retstring.append("z");
            for (int i = 0; i < 6; i++) {
                int tempvalue = cal / bitvalue[i];
                if (tempvalue != 0 || AlreadySetChar) {
                    retstring.append(codecharchart[tempvalue % 48]);  //only take last bite;
                    cal %= bitvalue[i];
                    AlreadySetChar = true;
                }
            }
        } else if (((inqiquan.charAt(0)=='H')&&(inqiquan.charAt(1)=='O'))) {

            //10进制转48进制（0-9A-Z#$%&'()[]_+-）
            int bitvalue[] =  new int[6];  //48进制每一位对应的值；
            char codecharchart[] = new char[48];  //48进制每一位对应的字符从0-9A-Z#$%&'()[]_+-
            StringBuilder codestring = new StringBuilder();
            String compdatestring ="";

            int cal = 0;

            //认沽为1，认购为0，作为最高位
            if (inqiquan.indexOf('P')>0)
                codestring.append("1");
            else
                codestring.append("0");

            compdatestring = codestring.append(inqiquan, 2, 6).append(inqiquan, 9, 13).toString();
            try{
                cal = Integer.parseInt(compdatestring);
            } catch (Exception e) {
                return ret;
            }
            for(int i=0;i<10;i++)
                codecharchart[i] = (char) (i + '0');
            for(int i=10;i<36;i++)
                codecharchart[i] = (char) (i - 10 + 'A');
            for(int i=36;i<43;i++)
                codecharchart[i] = (char) (i - 36 + '#');
            codecharchart[43] = '[';
            codecharchart[44] = ']';
            codecharchart[45] = '_';
            codecharchart[46] = '+';
            codecharchart[47] = '-';

            bitvalue[5] =  1;
            bitvalue[4] =  48;
            bitvalue[3] = 48 * 48;
            bitvalue[2] = 48 * 48 * 48;
            bitvalue[1] = 48 * 48 * 48 * 48;
            bitvalue[0] = 48 * 48 * 48 * 48 * 48;

            boolean AlreadySetChar = false;
            // This branch packs HO codes the same way as the IO branch; only the 'x' prefix
            // differs.
            retstring.append("x");
            for (int i = 0; i < 6; i++) {
                int tempvalue = cal / bitvalue[i];
                if (tempvalue != 0 || AlreadySetChar) {
                    retstring.append(codecharchart[tempvalue % 48]);  //only take last bite;
                    cal %= bitvalue[i];
                    AlreadySetChar = true;
                }
            }
        }

        ret = retstring.toString();
        return ret;
    }
}
