/*
 * Click callback that passes a single int position to the implementer.
 */
package com.android.interFace;

public interface IpageClickListener {
      void  onPageclick(int postion);
}
