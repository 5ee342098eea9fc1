/*
 * Turns a byte count given as a decimal string into a label in Bytes, KB, MB or GB with at most
 * two decimals, using 1024 as the step.
 */
package com.quarovan.daisydisk.util;

import java.text.DecimalFormat;

/*
 * Formatter helper
 */
public class SizeFormatter {

    // Formatter for sizes
    public static String formatSize(String bytes){

        DecimalFormat df = new DecimalFormat("#.##");

        String sizeString = "";

        long size = Long.parseLong(bytes);

        if(size < 1024L){

            sizeString = df.format(size) + " Bytes";

        }else{

            // Integer division drops the remainder, so "1536" gives "1 KB". MB and GB are computed
            // from this truncated KB count; for example, 1572864 bytes becomes 1536 KB and then
            // "1.5 MB".
            size /= 1024L;

            if(size < 1024L) {

                sizeString = df.format(size) + " KB";

            }else{

                double sizeDouble = (double) size;

                sizeDouble /= 1024.0;

                if(sizeDouble < 1024.0) {

                    sizeString = df.format(sizeDouble) + " MB";

                }else{

                    sizeDouble /= 1024.0;

                    sizeString = df.format(sizeDouble) + " GB";
                }
            }
        }

        return sizeString;
    }
}
