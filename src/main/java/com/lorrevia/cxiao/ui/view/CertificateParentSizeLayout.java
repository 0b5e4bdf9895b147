/*
 * Renders a certificate card whose box is 16:9 and is derived from the measured width. The image
 * and text column are sized to that box, and every padding and text size is scaled against a fixed
 * design size. Content arrives through a ContentBinder: FeedBinder pulls member or group
 * recipients out of a feed and passes them to setItemsFor, which turns each entry into a display
 * name through a cached TextProvider. setItems and setItem only store the names and the count text
 * and flag a relayout. The title string itself is built in onMeasure by fitTitle, because it needs
 * the title view's measured width. An optional red border around the image and an overlay view are
 * handled in onDraw and onLayout.
 */
package com.lorrevia.cxiao.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrevia.cxiao.bean.base.AFeed;
import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.bean.base.AGroupMember;
import com.lorrevia.cxiao.bean.base.AMessageUser;
import com.lorrevia.cxiao.feed.FeedJson;
import com.lorrevia.cxiao.model.entity.FontImageSetting;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.util.DisplayFormatter;
import com.lorrevia.cxiao.util.ImageLoader;
import com.lorrevia.cxiao.util.StringUtils;
import lib.router.annotation.route.FragmentRoute;
import lib.args.extras.codec.IntentExtras;
import com.bumptech.glide.request.RequestListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@FragmentRoute(name = "cfpsl")
public class CertificateParentSizeLayout extends RelativeLayout {
    /**
     * Loaded from resources in the constructor; fitTitle puts point after each name and colon at
     * the end of the title.
     */
    private final String colon;
    private final String ellipsis;
    private final String point;

    ImageView imageView;
    LinearLayout contentLayout;
    TextView titleView;
    TextView contentView;
    TextView thirdLineView;

    /**
     * Image bounds captured in onLayout and read by onDraw to place the border.
     */
    private int borderLeft;
    private int borderRight;
    private int borderTop;
    private int borderBottom;
    private boolean showBorder;
    private int layoutWidth;
    private int layoutHeight;
    /**
     * Selects the decoration: 12 draws the border and 13 adds the overlay view; the default 11
     * draws nothing.
     */
    private int borderStyle = 11;
    /**
     * Design reference box; baseHeight keeps it 16:9, rounded up, and applyScale divides the
     * current box by these two values.
     */
    private float baseWidth = getResources().getDimensionPixelOffset(R.dimen.dimen_710);
    private float baseHeight = (int) Math.ceil(baseWidth * 9 / 16);
    private float titleSize = getResources().getDimension(R.dimen.dimen_29);
    private float contentSize = getResources().getDimension(R.dimen.dimen_23);
    private float thirdLineSize = getResources().getDimension(R.dimen.dimen_19);
    private float textBottomPadding = getResources().getDimension(R.dimen.dimen_08);

    private int horizontalPadding = getResources().getDimensionPixelOffset(R.dimen.dimen_100);
    private int topPadding = getResources().getDimensionPixelOffset(R.dimen.dimen_120);
    private int bottomPadding = getResources().getDimensionPixelOffset(R.dimen.dimen_72);

    private int borderPadding = getResources().getDimensionPixelOffset(R.dimen.dimen_08);
    private Rect borderRect = new Rect();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int borderWidth;
    private RequestListener<Drawable> imageListener;
    private String imagePath;
    private List<String> itemTexts;
    private List<Object> datas;
    private CharSequence titleText;
    /**
     * fullTitle collects the names that fit while leaving room for the count suffix, and
     * fittedTitle the names that fit in the whole width; fitTitle shows one of them and clears the
     * other.
     */
    private SpannableStringBuilder fullTitle;
    private SpannableStringBuilder fittedTitle;
    private String countText;

    private MemberTextProvider memberTextProvider;
    private GroupTextProvider groupTextProvider;

    /**
     * Set by setItems and setItem so the next onMeasure rebuilds the title even when the width has
     * not changed.
     */
    private boolean needsRelayout;
    private View shadowView;

    private ContentBinder feedBinder;

    public CertificateParentSizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        colon = getResources().getString(R.string.colon);
        ellipsis = getResources().getString(R.string.ellipsis);
        point = getResources().getString(R.string.point);

        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.RED);
        borderWidth = getResources().getDimensionPixelOffset(R.dimen.dimen_04);
        borderPaint.setStrokeWidth(borderWidth);
        // ViewGroups skip onDraw by default; this enables it so the border can be painted.
        setWillNotDraw(false);

    }

    /**
     * Creates one provider per kind on first use and returns the same instance afterwards.
     */
    private TextProvider getProvider(boolean isMember) {
        TextProvider provider = null;
        if (isMember) {
            if (memberTextProvider == null) {
                memberTextProvider = new MemberTextProvider();
            }
            provider = memberTextProvider;
        } else {
            if (groupTextProvider == null) {
                groupTextProvider = new GroupTextProvider();
            }
            provider = groupTextProvider;
        }
        return provider;
    }

    public void applyScale(boolean remeasure) {
        float scale;
        // Smaller of the two ratios between the current box and the design box; both boxes are
        // 16:9, so they are nearly equal. For example, a design width of 800 gives baseHeight 450,
        // and a measured width of 400 gives a 400 x 225 box and a scale of 0.5, halving every
        // padding and text size.
        scale = Math.min(layoutHeight / baseHeight, layoutWidth / baseWidth);

        // Image, content column and overlay all take exactly the current box size.
        applySize(imageView.getLayoutParams());
        applySize(contentLayout.getLayoutParams());
        if (shadowView != null) {
            applySize(shadowView.getLayoutParams());
        }

        // The horizontal padding is rounded to the nearest pixel, while the vertical paddings and
        // text sizes are floored.
        int hp = Math.round(horizontalPadding * scale);
        int tp = (int) Math.floor(topPadding * scale);
        int bp = (int) Math.floor(bottomPadding * scale);

        contentLayout.setPadding(hp, tp, hp, bp);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) Math.floor(titleSize * scale));
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) Math.floor(contentSize * scale));
        contentView.setMaxLines(4);
        contentView.setEllipsize(TextUtils.TruncateAt.END);
        thirdLineView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) Math.floor(thirdLineSize * scale));
        titleView.setPadding(0, 0, 0, (int) Math.floor(textBottomPadding * scale));
        contentView.setPadding(0, 0, 0, (int) Math.floor(textBottomPadding * scale));

        // A new pass with zero unspecified specs runs only if the view has been measured before,
        // so onMeasure picks up the new sizes.
        if (remeasure) {
            if (getMeasuredWidth() != 0) {
                measure(0, 0);
            }
        }

    }

    public List getDatas() {
        return datas;
    }

    public String getImagePath() {
        return imagePath;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public CharSequence getTitle() {
        return titleText;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!showBorder) return;


        // Only style 12 draws. The rectangle is the image bounds grown by twice the stroke width
        // on each side, and the stroke is centered on that edge; with a stroke of 4 the edge lies
        // 8 px outside the image and the paint covers 6 to 10 px outside it.
        if (12 == borderStyle) {
            int v = borderWidth * 2;
            borderRect.set(borderLeft - v, borderTop - v
                , borderRight + v, borderBottom + v);
            canvas.drawRect(borderRect, borderPaint);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        IntentExtras.bind(this);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Border coordinates are refreshed only while the border is on.
        if (showBorder) {
            borderLeft = imageView.getLeft();
            borderTop = imageView.getTop();
            borderRight = imageView.getRight();
            borderBottom = imageView.getBottom();
            // Any style other than 13 collapses an existing overlay view to a zero-size box at the
            // origin, hiding it without removing it.
            if(13 != borderStyle){
                if (shadowView != null) {
                    shadowView.layout(0
                            , 0
                            , 0
                            , 0
                    );
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        // Padding set by setShowBorder is subtracted so the 16:9 box fits inside it.
        w = w - getPaddingLeft() - getPaddingRight();
        boolean sizeChanged = false;
        // Scaling runs only when the width changes and before super.onMeasure measures the
        // children. For example, a width of 400 gives a height of 225 through integer division.
        if (w != layoutWidth) {
            sizeChanged = true;
            layoutWidth = w;
            layoutHeight = w * 9 / 16;
            applyScale(false);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // No items have been set yet, so there is no title to fit.
        if (fullTitle == null) {
            return;
        }
        if (needsRelayout || sizeChanged) {
            // The title view's width is known only after super.onMeasure, which is why fitting
            // happens here and not in setItems.
            fitTitle(titleView.getMeasuredWidth());
        }
        needsRelayout = false;
    }

    public void setAllTextColor(String color) {
        int ncv = 0;
        try {
            // parseColor throws on text it cannot parse; the method then returns and all three
            // colors stay as they were.
            ncv = Color.parseColor(color);
        } catch (Exception e) {
            return;
        }
        titleView.setTextColor(ncv);
        contentView.setTextColor(ncv);
        thirdLineView.setTextColor(ncv);
    }

    public void setBorderStrokeWidth(int width) {
        borderWidth = width;
        borderPaint.setStrokeWidth(borderWidth);
    }

    public void setContentTxt(String content) {
        contentView.setText(content == null ? "" : content);
    }

    public void setImageListener(RequestListener<Drawable> listener) {
        imageListener = listener;
    }

    public void setShowBorder(boolean showBorder) {
        this.showBorder = showBorder;
        // The padding is applied whether the border is being turned on or off.
        setPadding(borderPadding, borderPadding, borderPadding, borderPadding);
    }

    public void setShowBorderScrokeState(int type) {
        // Ignored unless setShowBorder(true) was called first.
        if (!showBorder) return;

        borderStyle = type;
        if(13 == borderStyle){
            // The overlay is created once and sized to the current box, which is zero before the
            // first measure; applyScale resizes it later. It is aligned horizontally with the view
            // whose id is img_certificate.
            if(shadowView == null){
                shadowView = new View(getContext());
                shadowView.setId(R.id.shadow_view);
                LayoutParams lp = new LayoutParams(layoutWidth + 0
                        , layoutHeight + 0);
                lp.addRule(ALIGN_LEFT,R.id.img_certificate);
                lp.addRule(ALIGN_RIGHT,R.id.img_certificate);
                shadowView.setBackgroundColor(getResources().getColor(R.color.shadow));
                addView(shadowView,lp);
            }
        }
    }

    public void setThirdLineTextNotData(String content) {
        thirdLineView.setText(content == null ? "" : content);
    }

    public void setThirdLineTxt(String content) {
        // Adds a second line with the current date.
        content = content + "\n" + DisplayFormatter.formatCnDate(new Date());
        thirdLineView.setText(content);
    }

    public void setTitle(CharSequence title) {
        titleText = title;
        // The SPANNABLE buffer keeps the bold spans that fitTitle adds.
        titleView.setText(titleText, TextView.BufferType.SPANNABLE);
    }

    private void applySize(ViewGroup.LayoutParams layoutParams) {
        layoutParams.width = layoutWidth;
        layoutParams.height = layoutHeight;
    }

    public void loadImage(String imagePath) {
        this.imagePath = imagePath;
        // With a listener set, the load also uses placeholder and error drawables; otherwise a
        // plain center-crop load is used.
        if (imageListener != null) {
            ImageLoader.loadImageWithListener(imageView, imagePath,
                    R.drawable.def_img_placeholder,
                    R.drawable.def_img_error, false, imageListener);
        } else {
            ImageLoader.loadCenterCropImage(imageView, imagePath, false);
        }
    }

    public interface ContentBinder<T> {
        /**
         * The int result is passed back to the caller of bind; FeedBinder returns the kind of
         * recipient it found.
         */
        int bindContent(T t, CertificateParentSizeLayout layout);
    }

    public interface TextProvider<T> {
        String getItemText(T t);

        String getCountText(int size);
    }

    public class FeedBinder implements ContentBinder<AFeed> {
        String userUniqueId;

        public void setUserUniqueId(String userUniqueId) {
            this.userUniqueId = userUniqueId;
        }

        @Override
        public int bindContent(AFeed feed, CertificateParentSizeLayout layout) {
            List<AMessageUser> messageUsers = feed.getMessageUser();

            // -1 none, 0 members, 1 groups
            int identity = -1;
            List<AGroupMember> targetUsers = null;
            List<AGroup> targetGroups = null;
            // With no message users, nothing is bound and -1 is returned.
            if (messageUsers != null && !messageUsers.isEmpty()) {
                for (AMessageUser u : messageUsers) {
                    AGroupMember user = u.getGroupUser();
                    AGroup group = u.getGroup();
                    // identity takes the kind of the last entry examined, so a group listed after
                    // a member switches it to 1.
                    if (user != null) {
                        identity = 0;
                        if (targetUsers == null) {
                            targetUsers = new ArrayList<>();
                        }
                        // With a blank filter every member is collected; otherwise only the first
                        // member whose id matches is collected, and the loop then stops.
                        if (StringUtils.isBlank(userUniqueId)) {
                            targetUsers.add(user);
                        } else if (userUniqueId.equals(user.getUserUniqueId())) {
                            targetUsers.add(user);
                            break;
                        }
                    } else if (group != null) {
                        identity = 1;
                        if (targetGroups == null) {
                            targetGroups = new ArrayList<>();
                        }
                        targetGroups.add(group);
                    }
                }

                // Image and text color are applied whenever there is at least one message user,
                // even if no recipient text is bound below.
                FeedJson feedJson = feed.getJsonObject();
                FontImageSetting fontImageSetting = feedJson.getCommendImageFile();
                if (fontImageSetting != null) {
                    layout.loadImage(fontImageSetting.getImgFileId());
                    layout.setAllTextColor(fontImageSetting.getFontColor());
                }

                // For identity -1, targetGroups is still null, and a filter that matched no member
                // leaves an empty list; in both cases no text is set.
                List list = 0 == identity ? targetUsers : targetGroups;
                if (list != null && !list.isEmpty()) {
                    layout.setContentTxt(feedJson.getCommendContent());
                    layout.setThirdLineTextNotData(feedJson.getCommendLevelAndDate());
                    boolean isUser = 0 == identity ? true : false;
                    layout.setItemsFor(list, isUser);
                }
            }
            return identity;
        }
    }

    /**
     * Inner classes, so getCountText can read the enclosing view's resources.
     */
    public class GroupTextProvider implements TextProvider<AGroup> {
        @Override
        public String getItemText(AGroup group) {
            return group.getName();
        }

        @Override
        public String getCountText(int size) {
            return getResources().getString(R.string.recognition_group_count, size);
        }
    }

    public class MemberTextProvider implements TextProvider<AGroupMember> {
        @Override
        public String getItemText(AGroupMember member) {
            return member.getUserName();
        }

        @Override
        public String getCountText(int size) {
            return getResources().getString(R.string.recognition_peopel_count, size);
        }
    }

    public int bindFeed(AFeed feed, String userUniqueId) {
        // A single FeedBinder is kept, and its filter is overwritten on every call.
        if (feedBinder == null) {
            feedBinder = new FeedBinder();
        }
        ((FeedBinder) feedBinder).setUserUniqueId(userUniqueId);
        return bind(feed, feedBinder);
    }

    public <T> int bind(T t, ContentBinder<T> binder) {
        return binder.bindContent(t, this);
    }

    public <T> void setItems(List<T> itemList, TextProvider<T> provider) {
        // A null or empty list keeps the previous items and title.
        if (itemList == null || itemList.isEmpty()) {
            return;
        }
        needsRelayout = true;
        if (fullTitle == null) {
            fullTitle = new SpannableStringBuilder();
            fittedTitle = new SpannableStringBuilder();
        }
        if (itemTexts == null) {
            itemTexts = new ArrayList<>();
        }
        if (datas == null) {
            datas = new ArrayList<>();
        }
        // The lists and both builders are reused and emptied, so old names never mix with new
        // ones.
        itemTexts.clear();
        datas.clear();
        fullTitle.clear();
        fittedTitle.clear();

        int count = itemList.size();
        for (int i = 0; i < count; i++) {
            T t = itemList.get(i);
            String itemText = provider.getItemText(t);
            itemTexts.add(itemText);
            datas.add(t);
        }
        countText = provider.getCountText(datas.size());
        // Once the view has been measured, a new pass runs onMeasure, which calls fitTitle because
        // needsRelayout is set.
        if (getMeasuredWidth() != 0) {
            measure(0, 0);
        }
    }

    /**
     * Same steps as setItems for a single non-null item; the count text is built for a size of 1.
     */
    public <T> void setItem(T t, TextProvider<T> provider) {
        if (t == null) {
            return;
        }
        needsRelayout = true;
        if (fullTitle == null) {
            fullTitle = new SpannableStringBuilder();
            fittedTitle = new SpannableStringBuilder();
        }
        if (itemTexts == null) {
            itemTexts = new ArrayList<>();
        }
        if (datas == null) {
            datas = new ArrayList<>();
        }
        itemTexts.clear();
        datas.clear();
        fullTitle.clear();
        fittedTitle.clear();

        String itemText = provider.getItemText(t);
        itemTexts.add(itemText);
        datas.add(t);
        countText = provider.getCountText(datas.size());
        if (getMeasuredWidth() != 0) {
            measure(0, 0);
        }
    }

    public void setItemsFor(List objects, boolean user) {
        if (objects == null || objects.isEmpty()) {
            return;
        }
        // The flag selects member names with the people count, or group names with the group
        // count.
        setItems(objects, getProvider(user));
    }

    public void setItemFor(Object getter, boolean user) {
        if (getter == null) {
            return;
        }
        setItem(getter, getProvider(user));
    }

    // Fits the item names into the title width; if they don't all fit,
    // shows as many as possible followed by the ellipsis and the count text.
    private void fitTitle(int titleWidth) {
        float width = titleWidth;
        TextPaint paint = titleView.getPaint();
        float colonWidth = Layout.getDesiredWidth(this.colon, paint);
        float pointWidth = Layout.getDesiredWidth(point, paint);
        float nw = width;
        // Width of the suffix shown on overflow; assureWidth is the space left for names when that
        // suffix must also fit.
        String temp = new StringBuilder().append(countText).append("\u2026").append(this.ellipsis).append(this.colon).toString();
        float countWidth = Layout.getDesiredWidth(temp, paint);
        float assureWidth = width - countWidth;
        fullTitle.clear();
        fittedTitle.clear();
        int ne = 0;
        boolean assure = true;
        // A name fits if, with its separator or with the final colon, it fits in the remaining
        // width nw; it is then added to fittedTitle. It also goes into fullTitle while it still
        // fits the reserved width, and once one does not, assure stays false. The first name that
        // misses nw ends the loop and marks overflow.
        for (String text : itemTexts) {
            float w = Layout.getDesiredWidth(text, paint);
            float cw = w + pointWidth;
            if (nw >= cw || nw >= w + colonWidth) {
                nw -= cw;
                appendSegment(fittedTitle, text);
                if ((assureWidth >= cw || assureWidth >= w) && assure) {
                    appendSegment(fullTitle, text);
                    assureWidth -= cw;
                } else {
                    assure = false;
                }
            } else {
                ne = 1;
                break;
            }
        }
        // Example: width 300, colon and point 10 each, suffix 120, so assureWidth is 180, with
        // three names 100 wide. The first name fits (nw 190, reserve 70). The second fits nw (80)
        // but not the reserve. The third fits neither, so the title shows the first name followed
        // by the suffix.
        SpannableStringBuilder fitted = null;
        if (ne == 1) {
            // fullTitle is empty when no name fitted beside the suffix; the title is then left
            // unchanged.
            int length = fullTitle.length();
            int trim = length - 1;
            if (trim < 0) {
                return;
            }
            // Removes the last character, which is the trailing separator when point is one
            // character long, before the suffix is appended.
            fullTitle.delete(trim, length);
            fullTitle.append("\u2026").append(this.ellipsis).append(countText).append(this.colon);
            fitted = fullTitle;
            setTitle(fitted);
            fittedTitle.clear();
        } else {
            // All names fitted, so the trailing separator is replaced by the colon.
            int length = fittedTitle.length();
            int trim = length - 1;
            if (trim < 0) {
                return;
            }
            fittedTitle.delete(trim, fittedTitle.length());
            fittedTitle.append(this.colon);
            fitted = fittedTitle;
            setTitle(fitted);
            fullTitle.clear();
        }

    }

    private void appendSegment(SpannableStringBuilder builder, String s) {
        builder.append(s).append(point);
        // The span runs from the start of the name to the end of the builder, so it covers the
        // name and a one-character separator.
        builder.setSpan(new StyleSpan(Typeface.BOLD), builder.length() - s.length() - 1,
                builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    }
}
