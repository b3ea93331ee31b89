/*
 * Groups a play-history RecyclerView into two sections, records played within the last seven days
 * and earlier ones, by comparing each record's palyTime with the current clock. getItemOffsets
 * reserves a header-height gap above item 0 and above every item whose group differs from the one
 * before. onDraw paints a header into each such gap, and onDrawOver paints a pinned header for the
 * first visible item. mDataList is read from the adapter in getItemOffsets and then used by the
 * draw methods. The adapter must be a PlayHistoryAdapter and the layout manager a
 * LinearLayoutManager.
 */
package com.alnora.tv.mobile.tsny.me.main;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tellato.xmedia.elements.ElementRecordInfo;
import com.alnora.tv.mobile.tsny.R;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class PlayHistoryDecoration extends RecyclerView.ItemDecoration
{
    /**
     * Decoded once here; the blue dot marks the recent group and the orange dot the earlier one.
     */
    private final Bitmap bluePoint;
    private final Bitmap orangePoint;
    // 记录所有数据
    private List<ElementRecordInfo> mDataList;

    private Context mContext;

    // 主背景色
    private static int COLOR_TITLE_BG = Color.parseColor("#ffffff");

    // 字体颜色
    private static int COLOR_TITLE_FONT = Color.parseColor("#999999");

    // 线条颜色
    private static int COLOR_LINE = Color.parseColor("#e5e5e5");

    // 标题栏的高度
    private int mTitleHeight;

    // 字体大小
    private int mTitleFontSize;

    /**
     * One Paint serves background, text and divider, so each drawing step sets its colour just
     * before it draws.
     */
    private Paint mPaint = new Paint();
    private Rect mBounds = new Rect();

    public PlayHistoryDecoration(Context context)
    {
        mContext = context;
        // 初始化标题栏的高/字体大小
        mTitleHeight = AutoUtils.getPercentHeightSizeBigger(90);
        // Header height (90) and font size (24) are passed through AutoUtils so they scale with
        // the screen.
        mTitleFontSize = AutoUtils.getPercentWidthSizeBigger(24);

        Resources resources = context.getResources();
        bluePoint = BitmapFactory.decodeResource(resources, R.mipmap.ts_me_play_history_blue_point);
        orangePoint = BitmapFactory.decodeResource(resources, R.mipmap.ts_me_play_history_orange_point);

        // 画笔初始化
        mPaint.setTextSize(mTitleFontSize);
        mPaint.setAntiAlias(true);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
    {
        super.getItemOffsets(outRect, view, parent, state);

        // Refreshing mDataList here keeps it current for the draw calls that follow.
        PlayHistoryAdapter adapter = (PlayHistoryAdapter) parent.getAdapter();
        mDataList = adapter.getData(); // 初始化数据

        int pos = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        // 每组的第一项留出标题栏高度,其他的都是0
        if (pos > -1 && mDataList.size() != 0)
        {
            if (pos == 0)
            {
                outRect.set(0, mTitleHeight, 0, 0);
            }
            else
            {
                // Both sides are negated, so this compares the two group flags: same group gives
                // no offset, a change gives a header gap. Example: previous item 3 days old (true)
                // and this one 10 days old (false) differ, so a gap of mTitleHeight is reserved.
                if (!is7Day(mDataList.get(pos).palyTime) == !is7Day(mDataList.get(pos - 1).palyTime))
                    // 3.赋予间距
                    outRect.set(0, 0, 0, 0);
                else
                    // 3.赋予间距
                    outRect.set(0, mTitleHeight, 0, 0);
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state)
    {
        // Headers span the content width between the parent's left and right padding.
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        // 绘制各分组的标题栏
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++)
        {
            View view = parent.getChildAt(i);
            // 得到在RecyclerView.Aapter集合里的position
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
            int position = params.getViewLayoutPosition();
            // 1:该item索引没有越界
            if (position > -1 && mDataList.size() != 0)
            {
                if (position == 0)
                    drawTitleArea(canvas, left, right, view, params, position);
                else
                {
                    // Same group as the previous item: nothing is drawn.
                    if (!is7Day(mDataList.get(position).palyTime) == !is7Day(mDataList.get(position - 1).palyTime))
                        ;
                    else
                        drawTitleArea(canvas, left, right, view, params, position);
                }
            }
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state)
    {
        super.onDrawOver(canvas, parent, state);
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        // 显示悬浮标题栏
        //获得第一个可见item在adapter的索引
        int position = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
        // 1:该item索引没有越界
        if (position > -1 && mDataList.size() != 0)
        {
            // Drawn after the children, so the pinned header covers items scrolled beneath it.
            overDrawTitleItem(canvas, parent, left, right, position);
        }
    }

    /**
     * 滑动过程,悬浮显示标题
     *
     * @param canvas
     * @param parent
     * @param left
     * @param right
     * @param position
     */
    private void overDrawTitleItem(Canvas canvas, RecyclerView parent, int left, int right, int position)
    {
        // 这是即将显示的RecyclerVIew的item
        View currentItemView = parent.findViewHolderForLayoutPosition(position).itemView;
        // The label follows the first visible item, so the pinned header switches once an item of
        // the other group becomes first visible.
        String str = getStr(position);
        // 1:绘制标题栏背景,这里悬浮肯定是只有一个标题束
        mPaint.setColor(COLOR_TITLE_BG);
        // The pinned band always sits at the parent's top padding, whatever the scroll.
        canvas.drawRect(left, parent.getPaddingTop(), right, parent.getPaddingTop() + mTitleHeight, mPaint);
        mPaint.setColor(COLOR_TITLE_FONT);
        mPaint.getTextBounds(str, 0, str.length(), mBounds);
        int x = AutoUtils.getPercentWidthSizeBigger(58);
        // Half the sum of descent and ascent is used to centre the text vertically. Example with
        // height 90, bounds height 20, descent 6, ascent -22: the value is -8, (90 - 20 + 8) / 2 =
        // 39, so the baseline sits 51 below the band's top.
        float ascent = (mPaint.descent() + mPaint.ascent()) / 2;
        canvas.drawText(str, x + left, parent.getPaddingTop() + mTitleHeight - (mTitleHeight - mBounds.height() - ascent) / 2, mPaint);
        // The dot is centred vertically in the band at a scaled x of 30, not offset by the left
        // padding.
        if (is7Day(mDataList.get(position).palyTime))
            canvas.drawBitmap(bluePoint, AutoUtils.getPercentWidthSizeBigger(30), parent.getPaddingTop() + (mTitleHeight - bluePoint.getHeight()) / 2, mPaint);
        else
            canvas.drawBitmap(orangePoint, AutoUtils.getPercentWidthSizeBigger(30), parent.getPaddingTop() + (mTitleHeight - orangePoint.getHeight()) / 2, mPaint);

        // 4:绘制标题栏分割线
        mPaint.setColor(COLOR_LINE);
        // Divider runs across the full parent width along the band's bottom edge, one scaled pixel
        // high.
        canvas.drawLine(0, parent.getPaddingTop() + mTitleHeight - AutoUtils.getPercentHeight1px(), parent.getWidth(), parent.getPaddingTop() + mTitleHeight, mPaint);
    }

    /**
     * 根据dataList记录的不同数据下的分类不同的名称
     *
     * @param position
     * @return
     */
    private String getStr(int position)
    {
        // The group test is repeated on every call against the current time, so an item can change
        // label as time passes.
        if (is7Day(mDataList.get(position).palyTime))
            return "Within 7 days";
        else
            return "Earlier";
    }

    /**
     * 根据itemData的不同,绘制不同的标题
     *
     * @param canvas
     * @param left
     * @param right
     * @param view
     * @param params
     * @param position
     */
    private void drawTitleArea(Canvas canvas, int left, int right, View view, RecyclerView.LayoutParams params, int position)
    {
        // 1:绘制标题栏背景
        mPaint.setColor(COLOR_TITLE_BG);
        // The band fills the gap getItemOffsets reserved, ending at the view's top minus its top
        // margin.
        canvas.drawRect(left, view.getTop() - params.topMargin - mTitleHeight, right, view.getTop() - params.topMargin, mPaint);
        // 2:绘制标题栏标题
        String str = getStr(position);

        // 自定义画笔字体样式,并得到bounds
        mPaint.setColor(COLOR_TITLE_FONT);
        // The text size is set again because the shared Paint is reused across calls.
        mPaint.setTextSize(mTitleFontSize);
        mPaint.getTextBounds(str, 0, str.length(), mBounds);

        float ascent = (mPaint.descent() + mPaint.ascent()) / 2;
        canvas.drawText(str, view.getPaddingLeft() + AutoUtils.getPercentWidthSizeBigger(58), view.getTop() - params.topMargin - (mTitleHeight - mBounds.height() - ascent) / 2, mPaint);
        if (is7Day(mDataList.get(position).palyTime))
            canvas.drawBitmap(bluePoint, AutoUtils.getPercentWidthSizeBigger(30), view.getTop() - params.topMargin - (mTitleHeight + AutoUtils.getPercentHeightSizeBigger(bluePoint.getHeight())) / 2, mPaint);
        else
            canvas.drawBitmap(orangePoint, AutoUtils.getPercentWidthSizeBigger(30), view.getTop() - params.topMargin - (mTitleHeight + AutoUtils.getPercentHeightSizeBigger(bluePoint.getHeight())) / 2, mPaint);


        // 4:绘制标题栏分割线
        mPaint.setColor(COLOR_LINE);
        // Divider sits along the item's top edge, as wide as the item view.
        canvas.drawLine(0, view.getTop() - AutoUtils.getPercentHeight1px(), view.getWidth(), view.getTop(), mPaint);
    }

    private boolean is7Day(String time)
    {
        // palyTime must be decimal epoch milliseconds; parseLong throws NumberFormatException for
        // anything else.
        long timeLong = Long.parseLong(time);
        long sysTime = System.currentTimeMillis();
        // The limit is 604,800,000 ms; a record exactly seven days old, or stamped in the future,
        // counts as recent.
        if (sysTime - timeLong <= 7 * 24 * 60 * 60 * 1000L)
            return true;
        else
            return false;
    }

}
