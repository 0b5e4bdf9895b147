/*
 * Makes ClickableSpans in a TextView work by touch and by D-pad. A press highlights the link under
 * the finger and the release fires its onClick, while arrow keys move the selection from link to
 * link within the visible lines and center or Enter clicks the selected one. One background span
 * per instance marks the active link, and a static marker span placed on backward focus moves an
 * absent selection to the end of the text.
 */
package com.lorrevia.cxiao.util;

import android.os.Build;
import android.text.Layout;
import android.text.NoCopySpan;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.MovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lorrevia.cxiao.rel.R;

public class ClickableLinkMovement extends ScrollingMovementMethod {

	private static final int MOVE_TO_CURRENT = 1;
	private static final int MOVE_TO_LEFT = 2;
	private static final int MOVE_TO_RIGHT = 3;

	@Override
	protected boolean handleMovementKey(TextView widget, Spannable buffer, int keyCode, int movementMetaState, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER:
		    // From API 11 on, the key must be an unmodified first press; older releases only
		    // require a repeat count of zero.
		    if (Build.VERSION.SDK_INT >= 11) {
		        if (KeyEvent.metaStateHasNoModifiers(movementMetaState)) {
	                if (event.getAction() == KeyEvent.ACTION_DOWN &&
	                        event.getRepeatCount() == 0 && moveToSpan(MOVE_TO_CURRENT, widget, buffer)) {
	                    return true;
	                }
	            }
		    } else {
                if (event.getRepeatCount() == 0 && moveToSpan(MOVE_TO_CURRENT, widget, buffer)) {
                    return true;
                }
            }
			break;
		}
		return false;
	}

	@Override
	protected boolean up(TextView widget, Spannable buffer) {
		// Up and left step to the previous link, down and right to the next; the result is false
		// when no link qualifies.
		if (moveToSpan(MOVE_TO_LEFT, widget, buffer)) {
			return true;
		}

		return false;
	}

	@Override
	protected boolean down(TextView widget, Spannable buffer) {
		if (moveToSpan(MOVE_TO_RIGHT, widget, buffer)) {
			return true;
		}

		return false;
	}

	@Override
	protected boolean left(TextView widget, Spannable buffer) {
		if (moveToSpan(MOVE_TO_LEFT, widget, buffer)) {
			return true;
		}

		return false;
	}

	@Override
	protected boolean right(TextView widget, Spannable buffer) {
		if (moveToSpan(MOVE_TO_RIGHT, widget, buffer)) {
			return true;
		}

		return false;
	}

	@Override
	public boolean canSelectArbitrarily() {
		return true;
	}

	@Override
	public void initialize(TextView widget, Spannable text) {
		clearHighlight(text);
		text.removeSpan(marker);
	}

	@Override
	public void onTakeFocus(TextView widget, Spannable text, int dir) {
		clearHighlight(text);

		// Backward focus parks the marker at offset 0, which moveToSpan checks when there is no
		// selection; other directions remove it.
		if ((dir & View.FOCUS_BACKWARD) != 0) {
			text.setSpan(marker, 0, 0, Spannable.SPAN_POINT_POINT);
		} else {
			text.removeSpan(marker);
		}
	}

	@Override
	public boolean onTouchEvent(TextView view, Spannable text, MotionEvent event) {
		int action = event.getAction();

		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
			int x = (int) event.getX();
			int y = (int) event.getY();

			// Maps the touch into layout coordinates: x=120 with 20 px left padding and scrollX 30
			// becomes 130.
			x -= view.getTotalPaddingLeft();
			y -= view.getTotalPaddingTop();

			x += view.getScrollX();
			y += view.getScrollY();

			Layout layout = view.getLayout();
			int line = layout.getLineForVertical(y);
			int off = layout.getOffsetForHorizontal(line, x);
			ClickableSpan[] links = text.getSpans(off, off, ClickableSpan.class);

			if (links.length != 0) {
				if (action == MotionEvent.ACTION_UP) {
					links[0].onClick(view);
					clearHighlight(text);
				} else if (action == MotionEvent.ACTION_DOWN) {
					applyHighlight(view, text, text.getSpanStart(links[0]), text.getSpanEnd(links[0]));
				}

				// Events on a link are consumed; touches elsewhere clear any highlight and return
				// false.
				return true;
			} else {
				clearHighlight(text);
			}
		} else if (action == MotionEvent.ACTION_CANCEL) {
			clearHighlight(text);
		}

		return false;
	}

	private boolean moveToSpan(int direction, TextView widget, Spannable buffer) {
		Layout layout = widget.getLayout();
		// The visible lines run from scrollY down to scrollY plus the height minus vertical
		// padding; top and bottomEnd are their character bounds.
		int padding = widget.getTotalPaddingTop() + widget.getTotalPaddingBottom();
		
		int scrollY = widget.getScrollY();
		int bottom = widget.getHeight() + scrollY - padding;
		int first = layout.getLineForVertical(scrollY);
		int last = layout.getLineForVertical(bottom);

		int top = layout.getLineStart(first);
		int bottomEnd = layout.getLineEnd(last);

		// Clickable spans on the visible lines only
		ClickableSpan[] links = buffer.getSpans(top, bottomEnd, ClickableSpan.class);

		int selStart = Selection.getSelectionStart(buffer);
		int selEnd = Selection.getSelectionEnd(buffer);

		int selectionStart = Math.min(selStart, selEnd);
		int selectionEnd = Math.max(selStart, selEnd);

		// When there is no selection, a backward-focus marker turns it into an empty selection at
		// the end of the text.
		if (selectionStart < 0) {
			if (buffer.getSpanStart(marker) >= 0) {
				selectionEnd = selectionStart = buffer.length();
			}
		}

		// A selection below or above the visible lines collapses to an empty one, which makes
		// every visible link a candidate.
		if (selectionStart > bottomEnd) {
			selectionEnd = selectionStart = Integer.MAX_VALUE;
		}
		if (selectionEnd < top) {
			selectionEnd = selectionStart = -1;
		}

		switch (direction) {
		// Picks the link with the smallest start after the selection start, or the first one
		// overall when the selection is empty; with links [5,9] and [20,25] and selection 5..9,
		// this gives 20..25.
		case MOVE_TO_RIGHT:
			int a = Integer.MAX_VALUE;
			int b = Integer.MAX_VALUE;

			for (ClickableSpan link : links) {
				int spanStart = buffer.getSpanStart(link);

				if (spanStart > selectionStart || selectionStart == selectionEnd) {
					if (spanStart < b) {
						b = spanStart;
						a = buffer.getSpanEnd(link);
					}
				}
			}

			if (a < Integer.MAX_VALUE) {
				Selection.setSelection(buffer, b, a);
				applyHighlight(widget, buffer, b, a);
				return true;
			}

			break;

		// Picks the link with the largest end before the selection end; from 20..25 it picks [5,9]
		// and sets the selection to 9..5.
		case MOVE_TO_LEFT:
			a = -1;
			b = -1;

			for (ClickableSpan link : links) {
				int spanEnd = buffer.getSpanEnd(link);

				if (spanEnd < selectionEnd || selectionStart == selectionEnd) {
					if (spanEnd > a) {
						b = buffer.getSpanStart(link);
						a = spanEnd;
					}
				}
			}

			if (b >= 0) {
				Selection.setSelection(buffer, a, b);
				applyHighlight(widget, buffer, b, a);
				return true;
			}

			break;

		case MOVE_TO_CURRENT:
			// Clicks only when a non-empty selection covers exactly one clickable span.
			if (selectionStart == selectionEnd) return false;
			ClickableSpan[] spans = buffer.getSpans(selectionStart, selectionEnd, ClickableSpan.class);
			if (spans.length != 1) return false;
			spans[0].onClick(widget);
			break;
		}

		return false;
	}

	protected void applyHighlight(TextView textView, Spannable spannableText, int start, int end) {
	    // Created once per instance in the pressed-item color; the second check inside the lock
	    // keeps racing threads from building two spans.
	    if (highlightSpan == null) {
            synchronized (this) {
                if (highlightSpan == null) {
                    highlightSpan = new HighlightSpan(textView.getContext().getResources().getColor(R.color.bg_item_pressed));
                }
            }
        }
        // Setting the same span object again moves it, so only one range is highlighted at a time.
        spannableText.setSpan(highlightSpan, start, end, 0); 
    }
	
	private void clearHighlight(Spannable spannableText) { // 将背景去掉
        if (highlightSpan != null) { 
            spannableText.removeSpan(highlightSpan); 
        }
    }
	/**
	 * Static, so every instance shares it; as a NoCopySpan it stays out of copied text.
	 */
	private static Object marker = new NoCopyMarker();
	private HighlightSpan highlightSpan;
	private static final class HighlightSpan extends BackgroundColorSpan implements NoCopySpan { 
        public HighlightSpan(int color) { 
            super(color); 
        } 
    }
	
	private static ClickableLinkMovement instance;

	public static MovementMethod getInstance() {
		if (instance == null) {
			instance = new ClickableLinkMovement();
		}

		return instance;
	}
}
