/*
 * Empty NoCopySpan marker type, left out when its text is copied.
 */
package com.lorrevia.cxiao.util;

import android.text.NoCopySpan;

final class NoCopyMarker implements NoCopySpan {}
