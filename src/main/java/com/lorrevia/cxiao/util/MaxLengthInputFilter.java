/*
 * Caps an editable text at maxLength characters by trimming the inserted text to the space left
 * once the replaced range is removed.
 */
package com.lorrevia.cxiao.util;

import android.text.InputFilter;
import android.text.Spanned;

public class MaxLengthInputFilter implements InputFilter {

   private int maxLength;

   public MaxLengthInputFilter(int maxLength) {
      this.maxLength = maxLength;
   }

   @Override
   public CharSequence filter(final CharSequence srcString, final int srcStartIndex,
                              final int srcEndIndex, final Spanned destString, final int dstStartIndex,
                              final int dstEndIndex) {

      // An empty insertion, such as a deletion, passes through unchanged.
      if(srcString.length() < 1)
         return srcString;

      // original text already full:
      if(destString.length() >= maxLength) {
         return "";
      }

      // length of the original text kept around the insertion point:
      int position = 0;
      
      // position counts the existing characters that survive: those before dstStartIndex plus
      // those after dstEndIndex.
      if (dstStartIndex > 0) {
          position = destString.subSequence(0, dstStartIndex).length();
      }
      position += destString.length() - dstEndIndex;
      
      final int srcLength = srcString.length();
      int acceptedLength = 0;
      
      // Accepts characters until the total reaches maxLength; with maxLength 10, 8 kept characters
      // and source "xyz", it accepts 2 and returns "xy".
      for(int i = 0; i < srcLength; ++i) {
          ++position;
          
          if (position < maxLength) {
              ++acceptedLength;
              continue;
          }
          
          if(position == maxLength) {
              ++acceptedLength;
          }
          
          break;
      }
  
      if(acceptedLength < 1) {
          return "";
      }
      
      // no filtering:
      if(acceptedLength == srcLength) {
          return srcString;
      } else {
          return srcString.subSequence(0, acceptedLength);
      }
   }
}
