/*
 * Lays out a square view, as tall as it is wide, that holds one center-cropped ImageView in one of
 * two modes. MODE_1 places a square image, narrower than the view by a side padding, at the
 * top-left and paints an orange L-shaped band along its right and bottom edges. MODE_2 insets the
 * image by offsets scaled from a design width. setMedia loads the first media and picks the mode
 * from the type of a message user. findMienUser finds that user in a feed and, when its parsed
 * content is blank, gives it a bold name-and-titles text.
 */
package com.lorrevia.cxiao.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorrevia.cxiao.bean.base.AFeed;
import com.lorrevia.cxiao.bean.base.AGroupMember;
import com.lorrevia.cxiao.bean.base.AMedia;
import com.lorrevia.cxiao.bean.base.AMessageUser;
import com.lorrevia.cxiao.feed.FeedJson;
import com.lorrevia.cxiao.model.entity.SchoolPositionalTitle;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.view.span.TagSpan;
import com.lorrevia.cxiao.util.ImageLoader;
import com.lorrevia.cxiao.util.StringUtils;

import java.util.List;

public class DecorationLayout extends ViewGroup {
    public static final int MODE_2 = 2;
    public static final int MODE_1 = 1;

    private Rect decorRect;
    private Paint decorPaint;
    private ImageView imageView;
    private float cornerRatio;
    private int sidePadding;
    private int childWidth;
    private int childHeight;
    private int topOffset;
    private int bottomGap;
    private int horizontalOffset;
    private int designWidth;
    private float scale;
    private int mode;

    public DecorationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setMode(MODE_1);
    }

    public void setMedia(List<AMedia> medias, AMessageUser messageUser) {
        if (medias == null || medias.isEmpty()) {
            return;
        }
        // Only the first media is shown, and an empty list leaves the mode unchanged as well.
        AMedia media = medias.get(0);
        ImageLoader.loadImage(imageView, media.getUrlOrFileId(), false);

        // A null messageUser keeps the current mode and background.
        if (messageUser != null) {
            boolean m1 = "teacherMien".equals(messageUser.getType());
            // "teacherMien" selects MODE_1 with no background; any other type selects MODE_2 over
            // student_bg. The background is set after setMode, because applyMode clears it in
            // MODE_1.
            setMode(m1 ? MODE_1 : MODE_2);
            setBackgroundResource(m1 ? 0 : R.drawable.student_bg);
        }
    }

    public ImageView getImageView() {
        return imageView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (MODE_1 != mode) return;

        int width = getMeasuredWidth();
        int left = imageView.getRight();
        int top = imageView.getBottom();
        // Example: with a width of 400 and a side padding of 20, the image spans 0 to 380. A ratio
        // of 0.9 gives a corner of 38, so the bands run down the right from y 38 and along the
        // bottom from x 38, both to 400.
        int corner = Math.round(left * (1 - cornerRatio));
        decorRect.set(left, corner, width, width);
        canvas.drawRect(decorRect, decorPaint);
        decorRect.set(corner, top, width, width);
        canvas.drawRect(decorRect, decorPaint);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The only child; it is created here, so it is still null when the constructor calls
        // setMode, and applyMode does not touch it.
        imageView = new ImageView(getContext());
        imageView.setBackgroundColor(Color.WHITE);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT
                , LayoutParams.MATCH_PARENT);
        addView(imageView, lp);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Both branches use child sizes stored by onMeasure, which must have run in the same mode.
        if (MODE_2 == mode) {
            int top = Math.round(topOffset * scale);
            int left = Math.round(horizontalOffset * scale);
            imageView.layout(left, top, left + childWidth, top + childHeight);
        } else if (MODE_1 == mode) {
            imageView.layout(0, 0, childWidth, childWidth);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec is ignored; the view is always measured as width x width.
        int width = MeasureSpec.getSize(widthMeasureSpec);

        if (MODE_1 == mode) {
            childWidth = width - sidePadding;
            int spec = MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY);
            measureChildren(spec, spec);
        } else if (MODE_2 == mode) {
            // Example: a design width of 400 and a measured width of 800 give a scale of 2.
            // Offsets 20, 12 and 24 become 40, 24 and 48, so the child is 720 wide and 800 - 48 -
            // 24 = 728 tall.
            scale = width * 1.0f / designWidth;
            float hOffset = horizontalOffset * scale;
            float tOffset = topOffset * scale;
            float bGap = bottomGap * scale;

            childWidth = Math.round(width - hOffset * 2);
            childHeight = Math.round(width - bGap - tOffset);
            int widthSpec = MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY);
            int heightSpec = MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY);

            measureChildren(widthSpec, heightSpec);
        }
        setMeasuredDimension(width, width);
    }

    public void setMode(int mode) {
        this.mode = mode;
        applyMode(this.mode);
    }

    private void applyMode(int mode) {
        if (MODE_1 == mode) {
            // Side padding, corner ratio and paint are loaded only the first time MODE_1 applies,
            // while MODE_2 reloads its dimensions on every call.
            if (decorRect == null) {
                sidePadding = getResources().getDimensionPixelOffset(R.dimen.dimen_20);
                int decorLeft = getResources().getDimensionPixelOffset(R.dimen.dimen_590);
                int decorRight = getResources().getDimensionPixelOffset(R.dimen.dimen_690);
                cornerRatio = decorLeft * 1f / decorRight;
                decorRect = new Rect();

                decorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                decorPaint.setColor(0xFFFF9C00);
                decorPaint.setStyle(Paint.Style.FILL);
            }

            setBackgroundResource(0);
        } else if (MODE_2 == mode) {
            horizontalOffset = getResources().getDimensionPixelOffset(R.dimen.dimen_20);
            topOffset = getResources().getDimensionPixelOffset(R.dimen.dimen_12);
            bottomGap = getResources().getDimensionPixelOffset(R.dimen.dimen_24);
            designWidth = getResources().getDimensionPixelOffset(R.dimen.dimen_384);
        }

        if (getMeasuredWidth() != 0) {
            measureChildren(0, 0);
        }
    }

    /**
     * Returns the first entry typed "teacherMien" or "studentMien", or null when there is none.
     * The built text is stored back on the entry, so later calls reuse it instead of rebuilding
     * it.
     */
    public static AMessageUser findMienUser(AFeed feed) {
        List<AMessageUser> users = feed.getMessageUser();
        AMessageUser mu = null;
        if (users != null && !users.isEmpty()) {
            for (AMessageUser u : users) {
                if ("teacherMien".equals(u.getType()) || "studentMien".equals(u.getType())) {
                    mu = u;
                    break;
                }
            }
        }
        FeedJson feedJson = feed.getJsonObject();
        if (mu != null) {
            CharSequence ss = mu.getParseContent();
            if (ss == null || StringUtils.isBlank(ss.toString())) {
                ss = buildNameSpannable(mu.getGroupUser(), feedJson.getPositionalTitles());
            }
            mu.setParseContent(ss);
        }
        return mu;
    }

    private static Spannable buildNameSpannable(AGroupMember students,
                                                List<SchoolPositionalTitle> schoolPositionalTitle) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        // A null member yields an empty text.
        if (students == null) return ssb;

        String studentName = students.getUserName();
        ssb.append(studentName);
        TagSpan tagSpan = new TagSpan(students);
        tagSpan.setTag("TeacherDemeanorName");
        // The tag span covers only the name.
        ssb.setSpan(tagSpan, 0, studentName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        if (schoolPositionalTitle != null && !schoolPositionalTitle.isEmpty()) {
            ssb.append(" ").append("\uFF0D").append(" ");
            // The gray span covers the space and the separator after the name, and the black span
            // covers the rest: the trailing space and the titles.
            ssb.setSpan(new ForegroundColorSpan(0xFF999999), studentName.length()
                    , studentName.length() + 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            for (SchoolPositionalTitle title : schoolPositionalTitle) {
                ssb.append(title.getName()).append("\u3001");
            }
            // Drops the delimiter after the last title.
            ssb.delete(ssb.length() - 1, ssb.length());
            ssb.setSpan(new ForegroundColorSpan(Color.BLACK), studentName.length() + 2
                    , ssb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        // Bold applies to the whole text, including the separator.
        ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, ssb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return ssb;
    }
}
