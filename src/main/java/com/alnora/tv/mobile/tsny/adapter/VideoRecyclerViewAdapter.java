/*
 * Turns a list of recommendation rows into a scrolling list where each row's mStyle string picks
 * one of four row layouts: a seven-slot vertical block, a five-slot horizontal block, a six-slot
 * normal block, or a single ad poster. Binding a content row copies up to the slot count of
 * entries from the row's nested recommendation list into fixed slot views, hides slots that have
 * no entry, and draws each entry's corner mark. Click handlers are attached again on every bind,
 * each capturing the bound position, and they open a VOD detail, live detail, "more" or web screen
 * through StartActivityTool. Refresh clicks go to a listener registered with
 * setOnMyItemClickListener. The row list, the Context and that listener are the state shared by
 * all handlers, and refreshAdapter can replace the list and Context at any time.
 */
package com.alnora.tv.mobile.tsny.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tellato.xmedia.elements.ElementMenuInfo;
import com.alnora.tv.mobile.tsny.R;
import com.alnora.tv.mobile.tsny.activity.LiveDetailsActivity;
import com.alnora.tv.mobile.tsny.activity.VodDetailsActivity;
import com.alnora.tv.mobile.tsny.activity.VodMoreActivity;
import com.alnora.tv.mobile.tsny.data.VodRecommendInfo;
import com.alnora.tv.mobile.tsny.utils.LogUtil;
import com.alnora.tv.mobile.tsny.utils.StartActivityTool;
import com.alnora.tv.mobile.tsny.utils.XMImageLoader;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;

/**
 * Declared over the base RecyclerView.ViewHolder type because rows use four unrelated holder
 * classes; onBindViewHolder tells them apart with instanceof checks.
 */
public class VideoRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row data, held by reference as passed in, not copied. Row count, view types and every click
     * handler read it at the moment they run, so replacing it through refreshAdapter changes what
     * later clicks resolve to.
     */
    private ArrayList<VodRecommendInfo> mVodRecommendInfos;
    /**
     * Used to inflate row layouts and to start activities from click handlers;
     * refreshAdapter(Context, list) can swap it for another Context.
     */
    private Context mContext;
    /**
     * Receiver for refresh-button clicks; stays null until setOnMyItemClickListener is called, and
     * while null every refresh click is ignored.
     */
    private OnMyItemClickListener listener;

    /**
     * Stores both arguments directly; no listener is registered here, so refresh clicks do nothing
     * until setOnMyItemClickListener is called.
     */
    public VideoRecyclerViewAdapter(ArrayList<VodRecommendInfo> mVodRecommendInfos, Context mContext) {
        this.mVodRecommendInfos = mVodRecommendInfos;
        this.mContext = mContext;
    }

    /**
     * Maps each view-type code from getItemViewType to its layout and holder class, inflating with
     * attachToRoot false so that RecyclerView itself adds the view to the parent. getItemViewType
     * only ever returns 0 to 3, so the final branch returning null is not reached through it.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.ts_video_recommend_style_a_item, parent, false);
            return new StyleAVideoHolder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.ts_video_recommend_style_b_item, parent, false);
            return new StyleBVideoHolder(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.ts_video_recommend_style_normal_item, parent, false);
            return new StyleNormalVideoHolder(view);
        } else if (viewType == 3) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.ts_video_ad_item, parent, false);
            return new StyleADVideoHolder(view);
        }
        return null;
    }

    // 0: style A (vertical), 1: style B (horizontal), 2: normal, 3: ad
    @Override
    public int getItemViewType(int position) {
        // Exact, case-sensitive string matches on the row's style: "b_vertical" gives 0
        // (seven-slot A layout), "b_horizontal" gives 1 (five-slot B layout), "ad" gives 3, and
        // any other value, for example "normal" or "B_VERTICAL", falls through to 2, the six-slot
        // normal layout.
        if (mVodRecommendInfos.get(position).mStyle.equals("b_vertical")) {
            return 0;
        } else if (mVodRecommendInfos.get(position).mStyle.equals("b_horizontal")) {
            return 1;
        } else if (mVodRecommendInfos.get(position).mStyle.equals("ad")) {
            return 3;
        } else {
            return 2;
        }
    }

    /**
     * Dispatches on the holder's runtime class rather than on the view type code; since
     * onCreateViewHolder builds exactly one holder class per code, the two always agree. Each
     * branch re-reads the row at the given position.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof StyleAVideoHolder) {
            StyleAVideoHolder aHolder = (StyleAVideoHolder) holder;
            aHolder.mTitle.setText(mVodRecommendInfos.get(position).mTitle);

            // The nested list for this row; its entries, not the row itself, fill the individual
            // poster slots.
            ArrayList<ElementMenuInfo.MenuRecommendContentInfo> mRecommendInfoList = mVodRecommendInfos.get(position).mRecommendInfoList;
            // When the nested list is null no slot is touched at all, so slot visibility and
            // content remain whatever the recycled holder last showed; only the title and
            // listeners are updated.
            if (mRecommendInfoList != null) {
                // Each slot n is filled only when the list has at least n entries and entry n-1 is
                // non-null; otherwise it is hidden. Example: with three entries where the second
                // is null, slots one and three show and slots two and four to seven are hidden.
                if (mRecommendInfoList.size() >= 1 && mRecommendInfoList.get(0) != null) {
                    initVContent(aHolder, aHolder.mFirstView, aHolder.mFirstIcon, aHolder.mFirstName, aHolder.mFirstIntroduction, aHolder.mFirstType, aHolder.mFirstScore, aHolder.mFirstTime, mRecommendInfoList, 0);
                } else {
                    // GONE rather than INVISIBLE, so an empty slot takes no space in the row
                    // layout.
                    aHolder.mFirstView.setVisibility(View.GONE);
                }
                if (mRecommendInfoList.size() >= 2 && mRecommendInfoList.get(1) != null) {
                    initVContent(aHolder, aHolder.mSecondView, aHolder.mSecondIcon, aHolder.mSecondName, aHolder.mSecondIntroduction, aHolder.mSecondType, aHolder.mSecondScore, aHolder.mSecondTime, mRecommendInfoList, 1);
                } else {
                    aHolder.mSecondView.setVisibility(View.GONE);
                }
                if (mRecommendInfoList.size() >= 3 && mRecommendInfoList.get(2) != null) {
                    initVContent(aHolder, aHolder.mThreeView, aHolder.mThreeIcon, aHolder.mThreeName, aHolder.mThreeIntroduction, aHolder.mThreeType, aHolder.mThreeScore, aHolder.mThreeTime, mRecommendInfoList, 2);
                } else {
                    aHolder.mThreeView.setVisibility(View.GONE);
                }
                if (mRecommendInfoList.size() >= 4 && mRecommendInfoList.get(3) != null) {
                    initVContent(aHolder, aHolder.mFourView, aHolder.mFourIcon, aHolder.mFourName, aHolder.mFourIntroduction, aHolder.mFourType, aHolder.mFourScore, aHolder.mFourTime, mRecommendInfoList, 3);
                } else {
                    aHolder.mFourView.setVisibility(View.GONE);
                }
                if (mRecommendInfoList.size() >= 5 && mRecommendInfoList.get(4) != null) {
                    initVContent(aHolder, aHolder.mFiveView, aHolder.mFiveIcon, aHolder.mFiveName, aHolder.mFiveIntroduction, aHolder.mFiveType, aHolder.mFiveScore, aHolder.mFiveTime, mRecommendInfoList, 4);
                } else {
                    aHolder.mFiveView.setVisibility(View.GONE);
                }
                if (mRecommendInfoList.size() >= 6 && mRecommendInfoList.get(5) != null) {
                    initVContent(aHolder, aHolder.mSixView, aHolder.mSixIcon, aHolder.mSixName, aHolder.mSixIntroduction, aHolder.mSixType, aHolder.mSixScore, aHolder.mSixTime, mRecommendInfoList, 5);
                } else {
                    aHolder.mSixView.setVisibility(View.GONE);
                }
                // Style A has seven slots, so entries from index 7 onward are never displayed; a
                // list of nine entries shows only its first seven.
                if (mRecommendInfoList.size() >= 7 && mRecommendInfoList.get(6) != null) {
                    initVContent(aHolder, aHolder.mSevenView, aHolder.mSevenIcon, aHolder.mSevenName, aHolder.mSevenIntroduction, aHolder.mSevenType, aHolder.mSevenScore, aHolder.mSevenTime, mRecommendInfoList, 6);
                } else {
                    aHolder.mSevenView.setVisibility(View.GONE);
                }
            }
            // Listeners are attached on each bind, not in the holder constructor, because they
            // capture this bind's position and the holder may later be reused for another row.
            initStyleAListener(aHolder, position);
        } else if (holder instanceof StyleBVideoHolder) {
            StyleBVideoHolder bHolder = (StyleBVideoHolder) holder;
            bHolder.mTitle.setText(mVodRecommendInfos.get(position).mTitle);

            // Same slot-filling pattern as the style A branch, but through initHContent and with
            // only five slots, so entries past index 4 are ignored.
            ArrayList<ElementMenuInfo.MenuRecommendContentInfo> mRecommendInfoList = mVodRecommendInfos.get(position).mRecommendInfoList;
            if (mRecommendInfoList != null) {
                if (mRecommendInfoList.size() >= 1 && mRecommendInfoList.get(0) != null) {
                    // For the B holder, initHContent chooses a different default resource for slot
                    // index 0, matching that slot's use of the big-item ids in the holder.
                    initHContent(bHolder, bHolder.mFirstView, bHolder.mFirstIcon, bHolder.mFirstName, bHolder.mFirstIntroduction, bHolder.mFirstType, bHolder.mFirstScore, bHolder.mFirstTime, mRecommendInfoList, 0);
                } else {
                    bHolder.mFirstView.setVisibility(View.GONE);
                }
                if (mRecommendInfoList.size() >= 2 && mRecommendInfoList.get(1) != null) {
                    initHContent(bHolder, bHolder.mSecondView, bHolder.mSecondIcon, bHolder.mSecondName, bHolder.mSecondIntroduction, bHolder.mSecondType, bHolder.mSecondScore, bHolder.mSecondTime, mRecommendInfoList, 1);
                } else {
                    bHolder.mSecondView.setVisibility(View.GONE);
                }
                if (mRecommendInfoList.size() >= 3 && mRecommendInfoList.get(2) != null) {
                    initHContent(bHolder, bHolder.mThreeView, bHolder.mThreeIcon, bHolder.mThreeName, bHolder.mThreeIntroduction, bHolder.mThreeType, bHolder.mThreeScore, bHolder.mThreeTime, mRecommendInfoList, 2);
                } else {
                    bHolder.mThreeView.setVisibility(View.GONE);
                }
                if (mRecommendInfoList.size() >= 4 && mRecommendInfoList.get(3) != null) {
                    initHContent(bHolder, bHolder.mFourView, bHolder.mFourIcon, bHolder.mFourName, bHolder.mFourIntroduction, bHolder.mFourType, bHolder.mFourScore, bHolder.mFourTime, mRecommendInfoList, 3);
                } else {
                    bHolder.mFourView.setVisibility(View.GONE);
                }
                if (mRecommendInfoList.size() >= 5 && mRecommendInfoList.get(4) != null) {
                    initHContent(bHolder, bHolder.mFiveView, bHolder.mFiveIcon, bHolder.mFiveName, bHolder.mFiveIntroduction, bHolder.mFiveType, bHolder.mFiveScore, bHolder.mFiveTime, mRecommendInfoList, 4);
                } else {
                    bHolder.mFiveView.setVisibility(View.GONE);
                }
            }
            // The B listener set covers exactly the five slots filled above.
            initStyleBListener(bHolder, position);
        } else if (holder instanceof StyleNormalVideoHolder) {
            StyleNormalVideoHolder normalHolder = (StyleNormalVideoHolder) holder;
            normalHolder.mTitle.setText(mVodRecommendInfos.get(position).mTitle);

            // Normal rows use initHContent for all six slots; since the holder is not a
            // StyleBVideoHolder, slot index 0 gets the same default resource as the other slots.
            ArrayList<ElementMenuInfo.MenuRecommendContentInfo> mRecommendInfoList = mVodRecommendInfos.get(position).mRecommendInfoList;
            if (mRecommendInfoList != null) {
                if (mRecommendInfoList.size() >= 1 && mRecommendInfoList.get(0) != null) {
                    initHContent(normalHolder, normalHolder.mFirstView, normalHolder.mFirstIcon, normalHolder.mFirstName, normalHolder.mFirstIntroduction, normalHolder.mFirstType, normalHolder.mFirstScore, normalHolder.mFirstTime, mRecommendInfoList, 0);
                } else {
                    normalHolder.mFirstView.setVisibility(View.GONE);
                }
                if (mRecommendInfoList.size() >= 2 && mRecommendInfoList.get(1) != null) {
                    initHContent(normalHolder, normalHolder.mSecondView, normalHolder.mSecondIcon, normalHolder.mSecondName, normalHolder.mSecondIntroduction, normalHolder.mSecondType, normalHolder.mSecondScore, normalHolder.mSecondTime, mRecommendInfoList, 1);
                } else {
                    normalHolder.mSecondView.setVisibility(View.GONE);
                }
                if (mRecommendInfoList.size() >= 3 && mRecommendInfoList.get(2) != null) {
                    initHContent(normalHolder, normalHolder.mThreeView, normalHolder.mThreeIcon, normalHolder.mThreeName, normalHolder.mThreeIntroduction, normalHolder.mThreeType, normalHolder.mThreeScore, normalHolder.mThreeTime, mRecommendInfoList, 2);
                } else {
                    normalHolder.mThreeView.setVisibility(View.GONE);
                }
                if (mRecommendInfoList.size() >= 4 && mRecommendInfoList.get(3) != null) {
                    initHContent(normalHolder, normalHolder.mFourView, normalHolder.mFourIcon, normalHolder.mFourName, normalHolder.mFourIntroduction, normalHolder.mFourType, normalHolder.mFourScore, normalHolder.mFourTime, mRecommendInfoList, 3);
                } else {
                    normalHolder.mFourView.setVisibility(View.GONE);
                }
                if (mRecommendInfoList.size() >= 5 && mRecommendInfoList.get(4) != null) {
                    initHContent(normalHolder, normalHolder.mFiveView, normalHolder.mFiveIcon, normalHolder.mFiveName, normalHolder.mFiveIntroduction, normalHolder.mFiveType, normalHolder.mFiveScore, normalHolder.mFiveTime, mRecommendInfoList, 4);
                } else {
                    normalHolder.mFiveView.setVisibility(View.GONE);
                }
                if (mRecommendInfoList.size() >= 6 && mRecommendInfoList.get(5) != null) {
                    initHContent(normalHolder, normalHolder.mSixView, normalHolder.mSixIcon, normalHolder.mSixName, normalHolder.mSixIntroduction, normalHolder.mSixType, normalHolder.mSixScore, normalHolder.mSixTime, mRecommendInfoList, 5);
                } else {
                    normalHolder.mSixView.setVisibility(View.GONE);
                }
            }
            // Attaches more, refresh and six slot listeners for this position.
            initNormalListener(normalHolder, position);
        } else if (holder instanceof StyleADVideoHolder) {
            // An ad row uses only the first entry of its list, for both the poster and the click
            // target. With no first entry, the placeholder is shown and the click listener is
            // cleared by this bind.
            final ArrayList<ElementMenuInfo.MenuRecommendContentInfo> rContent = mVodRecommendInfos.get(position).mRecommendInfoList;
            StyleADVideoHolder adHolder = (StyleADVideoHolder) holder;
            if (rContent != null && rContent.size() >= 1 && rContent.get(0) != null) {
                // The poster and its click both come from entry 0; the third argument is the
                // default resource handed to the loader along with the poster URL.
                XMImageLoader.getInstance().loadBitmap(adHolder.mAdPoster, rContent.get(0).poster, R.mipmap.ts_default_poster_690x268);
                // The anonymous listener captures rContent, the nested list read at bind time, so
                // a later click reads entry 0 of that list even if refreshAdapter has swapped the
                // outer row list.
                adHolder.mAdPoster.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StartActivityTool.intentToWebActivity(mContext, rContent.get(0).url);
                    }
                });
            } else {
                adHolder.mAdPoster.setImageResource(R.mipmap.ts_default_poster_690x268);
                // Without clearing, a recycled ad holder would still carry the previous row's
                // listener and open that row's URL.
                adHolder.mAdPoster.setOnClickListener(null);
            }
        }
    }

    @Override
    public int getItemCount() {
        // One list item per row, regardless of how many nested entries a row has; a null row list
        // would throw here.
        return mVodRecommendInfos.size();
    }

    /**
     * Wires the normal row's more, refresh and six slot views. Slot numbers passed to setOnClick
     * are 1-based and line up with the slot fields: mFirstView is 1, mSixView is 6.
     */
    private void initNormalListener(StyleNormalVideoHolder holder, final int position) {
        // Opens the category listing for this row; startMoreActivity rechecks the position against
        // the current list size before reading it.
        holder.mMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startMoreActivity(position);
            }
        });
        // Forwards the click with the whole current row list and this position, leaving it to the
        // listener to decide what to reload; with no listener registered the click is dropped.
        holder.mRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.refreshClick(v, mVodRecommendInfos, position);
                }
            }
        });
        // Slot 1 resolves to nested entry index 0 inside setOnClick. A hidden slot gets a listener
        // too, but a GONE view cannot be tapped.
        holder.mFirstView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setOnClick(position, 1);
            }
        });
        holder.mSecondView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setOnClick(position, 2);
            }
        });
        holder.mThreeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setOnClick(position, 3);
            }
        });
        holder.mFourView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setOnClick(position, 4);
            }
        });
        holder.mFiveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setOnClick(position, 5);
            }
        });
        holder.mSixView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setOnClick(position, 6);
            }
        });
    }

    /**
     * Same wiring as the normal row but for the B holder's five slots, numbered 1 to 5.
     */
    private void initStyleBListener(StyleBVideoHolder holder, final int position) {
        holder.mMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startMoreActivity(position);
            }
        });
        // Identical refresh forwarding to the other row styles; the listener cannot tell which
        // style the row uses except through the passed list and position.
        holder.mRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.refreshClick(v, mVodRecommendInfos, position);
                }
            }
        });
        holder.mFirstView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setOnClick(position, 1);
            }
        });
        holder.mSecondView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setOnClick(position, 2);
            }
        });
        holder.mThreeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setOnClick(position, 3);
            }
        });
        holder.mFourView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setOnClick(position, 4);
            }
        });
        holder.mFiveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setOnClick(position, 5);
            }
        });
    }

    /**
     * Wires the style A row's seven slots, numbered 1 to 7, plus its more and refresh buttons.
     */
    private void initStyleAListener(StyleAVideoHolder holder, final int position) {
        holder.mMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startMoreActivity(position);
            }
        });
        holder.mRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.refreshClick(v, mVodRecommendInfos, position);
                }
            }
        });
        holder.mFirstView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setOnClick(position, 1);
            }
        });
        holder.mSecondView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setOnClick(position, 2);
            }
        });
        holder.mThreeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setOnClick(position, 3);
            }
        });
        holder.mFourView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setOnClick(position, 4);
            }
        });
        holder.mFiveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setOnClick(position, 5);
            }
        });
        holder.mSixView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setOnClick(position, 6);
            }
        });
        // Slot 7 maps to nested entry index 6, the last entry initVContent ever displays for this
        // style.
        holder.mSevenView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setOnClick(position, 7);
            }
        });
    }

    /**
     * Fills one horizontal-style slot from entry i of the list. The caller has already checked
     * that entry i exists and is non-null, so no check is repeated here.
     */
    private void initHContent(RecyclerView.ViewHolder holder, View mFirstView, ImageView mFirstIcon, TextView mFirstName, TextView mFirstIntroduction, RelativeLayout mFirstType, TextView mFirstScore, TextView mFirstTime, ArrayList<ElementMenuInfo.MenuRecommendContentInfo> mRecommendInfoList, int i) {
        // Must run first: a recycled holder may have had this slot set GONE by an earlier bind
        // with fewer entries, and filling it without this would leave it hidden.
        mFirstView.setVisibility(View.VISIBLE);
        // Only the first slot of a B row gets the big default resource; normal rows and later B
        // slots get the smaller one. Example: a B row binding i == 0 takes the first branch, a
        // normal row binding i == 0 takes the second.
        if (holder instanceof StyleBVideoHolder && i == 0) {
            XMImageLoader.getInstance().loadBitmap(mFirstIcon, mRecommendInfoList.get(i).poster, R.mipmap.ts_default_poster_690x332);
        } else {
            XMImageLoader.getInstance().loadBitmap(mFirstIcon, mRecommendInfoList.get(i).poster, R.mipmap.ts_default_poster_340x190);
        }
        // Title and description are set unconditionally, so a recycled slot never keeps text from
        // the entry it showed before.
        mFirstName.setText(mRecommendInfoList.get(i).title);
        mFirstIntroduction.setText(mRecommendInfoList.get(i).description);
        // Resets and redraws the corner mark for this entry.
        setTypeView(mFirstType, mRecommendInfoList.get(i));
    }

    /**
     * Vertical-style counterpart of initHContent, called only from the style A branch; it has the
     * same precondition that entry i exists and is non-null.
     */
    private void initVContent(RecyclerView.ViewHolder holder, View mFirstView, ImageView mFirstIcon, TextView mFirstName, TextView mFirstIntroduction, RelativeLayout mFirstType, TextView mFirstScore, TextView mFirstTime, ArrayList<ElementMenuInfo.MenuRecommendContentInfo> mRecommendInfoList, int i) {
        mFirstView.setVisibility(View.VISIBLE);
        // Slot index 0 of a style A row is the big item, so it gets the big default resource;
        // slots 1 to 6 get the portrait-style default resource.
        if (holder instanceof StyleAVideoHolder && i == 0) {
            XMImageLoader.getInstance().loadBitmap(mFirstIcon, mRecommendInfoList.get(i).poster, R.mipmap.ts_default_poster_690x332);
        } else {
            XMImageLoader.getInstance().loadBitmap(mFirstIcon, mRecommendInfoList.get(i).poster, R.mipmap.ts_default_poster_222x300);
        }
        mFirstName.setText(mRecommendInfoList.get(i).title);
        mFirstIntroduction.setText(mRecommendInfoList.get(i).description);
        setTypeView(mFirstType, mRecommendInfoList.get(i));
    }

    /**
     * Opens the listing screen for the row's category, passing the category id and the row title
     * as extras through StartActivityTool.
     */
    private void startMoreActivity(int position) {
        // The position was captured at bind time, and the list may have been replaced by a shorter
        // one since. Example: position 4 with a current list of size 4 returns without starting
        // anything.
        if (mVodRecommendInfos.size() <= position) {
            return;
        }
        StartActivityTool.intentToActivity(mContext, VodMoreActivity.class, mVodRecommendInfos.get(position).mCategoryId, mVodRecommendInfos.get(position).mTitle);
    }

    /**
     * Resolves a tap on slot i (1-based) of the row at position to its nested entry and opens the
     * matching screen. Only the types "vod" and "live" start anything; every other type just logs
     * and returns.
     */
    private void setOnClick(int position, int i) {
        // Returns silently when the row or its nested list is missing, or when the list is shorter
        // than the slot number. Example: i = 3 with two entries returns, while i = 3 with three
        // entries goes on to read index 2.
        if (mVodRecommendInfos.get(position) == null || mVodRecommendInfos.get(position).mRecommendInfoList == null || mVodRecommendInfos.get(position).mRecommendInfoList.size() < i) {
            return;
        }
        // Converts the 1-based slot number back to a list index.
        ElementMenuInfo.MenuRecommendContentInfo menuRecommendContentInfo = mVodRecommendInfos.get(position).mRecommendInfoList.get(i - 1);
        String type = menuRecommendContentInfo.type;
        String url = menuRecommendContentInfo.url;
        // Debug log of the type with the URL appended directly after it, with no separator between
        // the two.
        LogUtil.d("vivi","type=>"+menuRecommendContentInfo.type+menuRecommendContentInfo.url);
        // A VOD entry passes only its URL on to the detail screen through startDetailActivity.
        if (type.equals("vod")) {
            startDetailActivity(url);
        } else if(type.equals("live")){
            // A live entry passes its URL, title and product id to the live detail screen, with
            // empty strings filling the second and fourth argument positions.
            StartActivityTool.intentToActivity(mContext, LiveDetailsActivity.class, url,"",menuRecommendContentInfo.title,"",menuRecommendContentInfo.productId);
        }
    }

    /**
     * Shows the corner mark of one entry. markPosition picks which of the five mark views gets the
     * image from markUrl.
     */
    private void setTypeView(RelativeLayout mFirstType, ElementMenuInfo.MenuRecommendContentInfo info) {
        // Each slot has its own type container, so these lookups run on every bind and return the
        // five mark views of this slot only, not of the whole row.
        ImageView mLeftTop = (ImageView) mFirstType.findViewById(R.id.video_type_left_top);
        ImageView mLeftBottom = (ImageView) mFirstType.findViewById(R.id.video_type_left_bottom);
        ImageView mCenter = (ImageView) mFirstType.findViewById(R.id.video_type_center);
        ImageView mRightTop = (ImageView) mFirstType.findViewById(R.id.video_type_right_top);
        ImageView mRightBottom = (ImageView) mFirstType.findViewById(R.id.video_type_right_bottom);
        String markPosition = info.markPosition;
        // All five marks are hidden before one is shown, so a recycled slot never keeps the mark
        // of the entry it showed before.
        setViewGone(mLeftTop, mLeftBottom, mCenter, mRightTop, mRightBottom);
        // With no position given, the method returns after hiding the mark views.
        if (markPosition == null || markPosition.isEmpty()) {
            return;
        }
        // Exact string matches; a markPosition that matches none of the five values leaves every
        // mark hidden, the same outcome as an empty one.
        if (markPosition.equals("left_top")) {
            mLeftTop.setVisibility(View.VISIBLE);
            // Made visible before loading, so the image lands in a shown view; this two-argument
            // load passes no default resource, unlike the poster loads above.
            XMImageLoader.getInstance().loadBitmap(mLeftTop, info.markUrl);
        } else if (markPosition.equals("left_bottom")) {
            mLeftBottom.setVisibility(View.VISIBLE);
            XMImageLoader.getInstance().loadBitmap(mLeftBottom, info.markUrl);
        } else if (markPosition.equals("center")) {
            mCenter.setVisibility(View.VISIBLE);
            XMImageLoader.getInstance().loadBitmap(mCenter, info.markUrl);
        } else if (markPosition.equals("right_top")) {
            mRightTop.setVisibility(View.VISIBLE);
            XMImageLoader.getInstance().loadBitmap(mRightTop, info.markUrl);
        } else if (markPosition.equals("right_bottom")) {
            mRightBottom.setVisibility(View.VISIBLE);
            XMImageLoader.getInstance().loadBitmap(mRightBottom, info.markUrl);
        }
    }

    /**
     * Hides all five mark views of one slot; setTypeView calls it on every bind, even when the
     * entry has no mark at all.
     */
    private void setViewGone(ImageView mLeftTop, ImageView mLeftBottom, ImageView mCenter, ImageView mRightTop, ImageView mRightBottom) {
        mLeftTop.setVisibility(View.GONE);
        mLeftBottom.setVisibility(View.GONE);
        mCenter.setVisibility(View.GONE);
        mRightTop.setVisibility(View.GONE);
        mRightBottom.setVisibility(View.GONE);
    }

    /**
     * Holds the seven-slot vertical row. Slot one looks up the big item's ids, while slots two to
     * seven share one set of child ids and differ only in their container view.
     */
    public class StyleAVideoHolder extends RecyclerView.ViewHolder {
        public TextView mTitle;
        private View mFirstView;
        private ImageView mFirstIcon;
        private RelativeLayout mFirstType;
        private TextView mFirstTime;
        private TextView mFirstScore;
        private TextView mFirstName;
        private TextView mFirstIntroduction;
        private View mSecondView;
        private ImageView mSecondIcon;
        private RelativeLayout mSecondType;
        private TextView mSecondTime;
        private TextView mSecondScore;
        private TextView mSecondName;
        private TextView mSecondIntroduction;
        private View mThreeView;
        private ImageView mThreeIcon;
        private RelativeLayout mThreeType;
        private TextView mThreeTime;
        private TextView mThreeScore;
        private TextView mThreeName;
        private TextView mThreeIntroduction;
        private View mFourView;
        private ImageView mFourIcon;
        private RelativeLayout mFourType;
        private TextView mFourTime;
        private TextView mFourScore;
        private TextView mFourName;
        private TextView mFourIntroduction;
        private View mFiveView;
        private ImageView mFiveIcon;
        private RelativeLayout mFiveType;
        private TextView mFiveTime;
        private TextView mFiveScore;
        private TextView mFiveName;
        private TextView mFiveIntroduction;
        private View mSixView;
        private ImageView mSixIcon;
        private RelativeLayout mSixType;
        private TextView mSixTime;
        private TextView mSixScore;
        private TextView mSixName;
        private TextView mSixIntroduction;
        private View mSevenView;
        private ImageView mSevenIcon;
        private RelativeLayout mSevenType;
        private TextView mSevenTime;
        private TextView mSevenScore;
        private TextView mSevenName;
        private TextView mSevenIntroduction;
        private TextView mMore;
        private TextView mRefresh;

        /**
         * Child views are looked up once here and kept for reuse, so binding a recycled holder
         * only sets content without searching the view tree again.
         */
        StyleAVideoHolder(View view) {
            super(view);
            // Applies the AutoLayout library's sizing to the inflated row before any child lookups
            // run.
            AutoUtils.autoSize(view);
            mTitle = (TextView) view.findViewById(R.id.video_a_title);
            // The first slot is the big item; initVContent gives slot index 0 its own default
            // resource to match.
            mFirstView = view.findViewById(R.id.video_a_big_item);
            mFirstIcon = (ImageView) (mFirstView.findViewById(R.id.video_big_icon));
            mFirstType = (RelativeLayout) (mFirstView.findViewById(R.id.video_big_type));
            mFirstTime = (TextView) (mFirstView.findViewById(R.id.video_big_time));
            mFirstScore = (TextView) (mFirstView.findViewById(R.id.video_big_score));
            mFirstName = (TextView) (mFirstView.findViewById(R.id.video_big_name));
            mFirstIntroduction = (TextView) (mFirstView.findViewById(R.id.video_big_introduction));
            // From here on, each slot's children are found by searching inside that slot's
            // container, which is why identical child ids can be reused across slots.
            mSecondView = view.findViewById(R.id.video_a_first_item);
            mSecondIcon = (ImageView) (mSecondView.findViewById(R.id.video_v_icon));
            mSecondType = (RelativeLayout) (mSecondView.findViewById(R.id.video_v_type));
            mSecondTime = (TextView) (mSecondView.findViewById(R.id.video_v_time));
            mSecondScore = (TextView) (mSecondView.findViewById(R.id.video_v_score));
            mSecondName = (TextView) (mSecondView.findViewById(R.id.video_v_name));
            mSecondIntroduction = (TextView) (mSecondView.findViewById(R.id.video_v_introduction));
            mThreeView = view.findViewById(R.id.video_a_second_item);
            mThreeIcon = (ImageView) (mThreeView.findViewById(R.id.video_v_icon));
            mThreeType = (RelativeLayout) (mThreeView.findViewById(R.id.video_v_type));
            mThreeTime = (TextView) (mThreeView.findViewById(R.id.video_v_time));
            mThreeScore = (TextView) (mThreeView.findViewById(R.id.video_v_score));
            mThreeName = (TextView) (mThreeView.findViewById(R.id.video_v_name));
            mThreeIntroduction = (TextView) (mThreeView.findViewById(R.id.video_v_introduction));
            mFourView = view.findViewById(R.id.video_a_three_item);
            mFourIcon = (ImageView) (mFourView.findViewById(R.id.video_v_icon));
            mFourType = (RelativeLayout) (mFourView.findViewById(R.id.video_v_type));
            mFourTime = (TextView) (mFourView.findViewById(R.id.video_v_time));
            mFourScore = (TextView) (mFourView.findViewById(R.id.video_v_score));
            mFourName = (TextView) (mFourView.findViewById(R.id.video_v_name));
            mFourIntroduction = (TextView) (mFourView.findViewById(R.id.video_v_introduction));
            mFiveView = view.findViewById(R.id.video_a_four_item);
            mFiveIcon = (ImageView) (mFiveView.findViewById(R.id.video_v_icon));
            mFiveType = (RelativeLayout) (mFiveView.findViewById(R.id.video_v_type));
            mFiveTime = (TextView) (mFiveView.findViewById(R.id.video_v_time));
            mFiveScore = (TextView) (mFiveView.findViewById(R.id.video_v_score));
            mFiveName = (TextView) (mFiveView.findViewById(R.id.video_v_name));
            mFiveIntroduction = (TextView) (mFiveView.findViewById(R.id.video_v_introduction));
            mSixView = view.findViewById(R.id.video_a_five_item);
            mSixIcon = (ImageView) (mSixView.findViewById(R.id.video_v_icon));
            mSixType = (RelativeLayout) (mSixView.findViewById(R.id.video_v_type));
            mSixTime = (TextView) (mSixView.findViewById(R.id.video_v_time));
            mSixScore = (TextView) (mSixView.findViewById(R.id.video_v_score));
            mSixName = (TextView) (mSixView.findViewById(R.id.video_v_name));
            mSixIntroduction = (TextView) (mSixView.findViewById(R.id.video_v_introduction));
            // The seventh slot; its listener passes slot number 7 to setOnClick, which reads
            // nested entry index 6.
            mSevenView = view.findViewById(R.id.video_a_six_item);
            mSevenIcon = (ImageView) (mSevenView.findViewById(R.id.video_v_icon));
            mSevenType = (RelativeLayout) (mSevenView.findViewById(R.id.video_v_type));
            mSevenTime = (TextView) (mSevenView.findViewById(R.id.video_v_time));
            mSevenScore = (TextView) (mSevenView.findViewById(R.id.video_v_score));
            mSevenName = (TextView) (mSevenView.findViewById(R.id.video_v_name));
            mSevenIntroduction = (TextView) (mSevenView.findViewById(R.id.video_v_introduction));
            // More and refresh buttons live on the row itself, not inside any slot, so they are
            // found from the root view.
            mMore = (TextView) view.findViewById(R.id.video_a_more);
            mRefresh = (TextView) view.findViewById(R.id.video_a_refresh);
        }
    }

    /**
     * Holds the five-slot horizontal row: a big first slot plus four slots that share one set of
     * base child ids.
     */
    public class StyleBVideoHolder extends RecyclerView.ViewHolder {
        private TextView mTitle;
        private View mFirstView;
        private ImageView mFirstIcon;
        private RelativeLayout mFirstType;
        private TextView mFirstTime;
        private TextView mFirstScore;
        private TextView mFirstName;
        private TextView mFirstIntroduction;
        private View mSecondView;
        private ImageView mSecondIcon;
        private RelativeLayout mSecondType;
        private TextView mSecondTime;
        private TextView mSecondScore;
        private TextView mSecondName;
        private TextView mSecondIntroduction;
        private View mThreeView;
        private ImageView mThreeIcon;
        private RelativeLayout mThreeType;
        private TextView mThreeTime;
        private TextView mThreeScore;
        private TextView mThreeName;
        private TextView mThreeIntroduction;
        private View mFourView;
        private ImageView mFourIcon;
        private RelativeLayout mFourType;
        private TextView mFourTime;
        private TextView mFourScore;
        private TextView mFourName;
        private TextView mFourIntroduction;
        private View mFiveView;
        private ImageView mFiveIcon;
        private RelativeLayout mFiveType;
        private TextView mFiveTime;
        private TextView mFiveScore;
        private TextView mFiveName;
        private TextView mFiveIntroduction;
        private TextView mMore;
        private TextView mRefresh;

        StyleBVideoHolder(View view) {
            super(view);
            AutoUtils.autoSize(view);
            mTitle = (TextView) view.findViewById(R.id.video_b_title);
            // The big first slot; initHContent detects this holder type and uses the big default
            // resource for index 0.
            mFirstView = view.findViewById(R.id.video_b_big_item);
            mFirstIcon = (ImageView) (mFirstView.findViewById(R.id.video_big_icon));
            mFirstType = (RelativeLayout) (mFirstView.findViewById(R.id.video_big_type));
            mFirstTime = (TextView) (mFirstView.findViewById(R.id.video_big_time));
            mFirstScore = (TextView) (mFirstView.findViewById(R.id.video_big_score));
            mFirstName = (TextView) (mFirstView.findViewById(R.id.video_big_name));
            mFirstIntroduction = (TextView) (mFirstView.findViewById(R.id.video_big_introduction));
            // Slots two to five use the base item ids, the same ids the normal row uses for all of
            // its slots.
            mSecondView = view.findViewById(R.id.video_b_first_item);
            mSecondIcon = (ImageView) (mSecondView.findViewById(R.id.video_base_icon));
            mSecondType = (RelativeLayout) (mSecondView.findViewById(R.id.video_base_type));
            mSecondTime = (TextView) (mSecondView.findViewById(R.id.video_base_time));
            mSecondScore = (TextView) (mSecondView.findViewById(R.id.video_base_score));
            mSecondName = (TextView) (mSecondView.findViewById(R.id.video_base_name));
            mSecondIntroduction = (TextView) (mSecondView.findViewById(R.id.video_base_introduction));
            mThreeView = view.findViewById(R.id.video_b_second_item);
            mThreeIcon = (ImageView) (mThreeView.findViewById(R.id.video_base_icon));
            mThreeType = (RelativeLayout) (mThreeView.findViewById(R.id.video_base_type));
            mThreeTime = (TextView) (mThreeView.findViewById(R.id.video_base_time));
            mThreeScore = (TextView) (mThreeView.findViewById(R.id.video_base_score));
            mThreeName = (TextView) (mThreeView.findViewById(R.id.video_base_name));
            mThreeIntroduction = (TextView) (mThreeView.findViewById(R.id.video_base_introduction));
            mFourView = view.findViewById(R.id.video_b_three_item);
            mFourIcon = (ImageView) (mFourView.findViewById(R.id.video_base_icon));
            mFourType = (RelativeLayout) (mFourView.findViewById(R.id.video_base_type));
            mFourTime = (TextView) (mFourView.findViewById(R.id.video_base_time));
            mFourScore = (TextView) (mFourView.findViewById(R.id.video_base_score));
            mFourName = (TextView) (mFourView.findViewById(R.id.video_base_name));
            mFourIntroduction = (TextView) (mFourView.findViewById(R.id.video_base_introduction));
            mFiveView = view.findViewById(R.id.video_b_four_item);
            mFiveIcon = (ImageView) (mFiveView.findViewById(R.id.video_base_icon));
            mFiveType = (RelativeLayout) (mFiveView.findViewById(R.id.video_base_type));
            mFiveTime = (TextView) (mFiveView.findViewById(R.id.video_base_time));
            mFiveScore = (TextView) (mFiveView.findViewById(R.id.video_base_score));
            mFiveName = (TextView) (mFiveView.findViewById(R.id.video_base_name));
            mFiveIntroduction = (TextView) (mFiveView.findViewById(R.id.video_base_introduction));
            mMore = (TextView) view.findViewById(R.id.video_b_more);
            mRefresh = (TextView) view.findViewById(R.id.video_b_refresh);
        }
    }

    /**
     * Holds the six-slot normal row; every slot, the first included, uses the base item ids, so no
     * slot gets the big treatment.
     */
    public class StyleNormalVideoHolder extends RecyclerView.ViewHolder {
        private TextView mTitle;
        private View mFirstView;
        private ImageView mFirstIcon;
        private RelativeLayout mFirstType;
        private TextView mFirstTime;
        private TextView mFirstScore;
        private TextView mFirstName;
        private TextView mFirstIntroduction;
        private View mSecondView;
        private ImageView mSecondIcon;
        private RelativeLayout mSecondType;
        private TextView mSecondTime;
        private TextView mSecondScore;
        private TextView mSecondName;
        private TextView mSecondIntroduction;
        private View mThreeView;
        private ImageView mThreeIcon;
        private RelativeLayout mThreeType;
        private TextView mThreeTime;
        private TextView mThreeScore;
        private TextView mThreeName;
        private TextView mThreeIntroduction;
        private View mFourView;
        private ImageView mFourIcon;
        private RelativeLayout mFourType;
        private TextView mFourTime;
        private TextView mFourScore;
        private TextView mFourName;
        private TextView mFourIntroduction;
        private View mFiveView;
        private ImageView mFiveIcon;
        private RelativeLayout mFiveType;
        private TextView mFiveTime;
        private TextView mFiveScore;
        private TextView mFiveName;
        private TextView mFiveIntroduction;
        private View mSixView;
        private ImageView mSixIcon;
        private RelativeLayout mSixType;
        private TextView mSixTime;
        private TextView mSixScore;
        private TextView mSixName;
        private TextView mSixIntroduction;
        private TextView mMore;
        private TextView mRefresh;

        StyleNormalVideoHolder(View view) {
            super(view);
            AutoUtils.autoSize(view);
            mTitle = (TextView) view.findViewById(R.id.video_normal_title);
            // Unlike the A and B holders, the first slot here is a regular base item, not a big
            // item.
            mFirstView = view.findViewById(R.id.video_normal_first_item);
            mFirstIcon = (ImageView) (mFirstView.findViewById(R.id.video_base_icon));
            mFirstType = (RelativeLayout) (mFirstView.findViewById(R.id.video_base_type));
            mFirstTime = (TextView) (mFirstView.findViewById(R.id.video_base_time));
            mFirstScore = (TextView) (mFirstView.findViewById(R.id.video_base_score));
            mFirstName = (TextView) (mFirstView.findViewById(R.id.video_base_name));
            mFirstIntroduction = (TextView) (mFirstView.findViewById(R.id.video_base_introduction));
            mSecondView = view.findViewById(R.id.video_normal_second_item);
            mSecondIcon = (ImageView) (mSecondView.findViewById(R.id.video_base_icon));
            mSecondType = (RelativeLayout) (mSecondView.findViewById(R.id.video_base_type));
            mSecondTime = (TextView) (mSecondView.findViewById(R.id.video_base_time));
            mSecondScore = (TextView) (mSecondView.findViewById(R.id.video_base_score));
            mSecondName = (TextView) (mSecondView.findViewById(R.id.video_base_name));
            mSecondIntroduction = (TextView) (mSecondView.findViewById(R.id.video_base_introduction));
            mThreeView = view.findViewById(R.id.video_normal_three_item);
            mThreeIcon = (ImageView) (mThreeView.findViewById(R.id.video_base_icon));
            mThreeType = (RelativeLayout) (mThreeView.findViewById(R.id.video_base_type));
            mThreeTime = (TextView) (mThreeView.findViewById(R.id.video_base_time));
            mThreeScore = (TextView) (mThreeView.findViewById(R.id.video_base_score));
            mThreeName = (TextView) (mThreeView.findViewById(R.id.video_base_name));
            mThreeIntroduction = (TextView) (mThreeView.findViewById(R.id.video_base_introduction));
            mFourView = view.findViewById(R.id.video_normal_four_item);
            mFourIcon = (ImageView) (mFourView.findViewById(R.id.video_base_icon));
            mFourType = (RelativeLayout) (mFourView.findViewById(R.id.video_base_type));
            mFourTime = (TextView) (mFourView.findViewById(R.id.video_base_time));
            mFourScore = (TextView) (mFourView.findViewById(R.id.video_base_score));
            mFourName = (TextView) (mFourView.findViewById(R.id.video_base_name));
            mFourIntroduction = (TextView) (mFourView.findViewById(R.id.video_base_introduction));
            mFiveView = view.findViewById(R.id.video_normal_five_item);
            mFiveIcon = (ImageView) (mFiveView.findViewById(R.id.video_base_icon));
            mFiveType = (RelativeLayout) (mFiveView.findViewById(R.id.video_base_type));
            mFiveTime = (TextView) (mFiveView.findViewById(R.id.video_base_time));
            mFiveScore = (TextView) (mFiveView.findViewById(R.id.video_base_score));
            mFiveName = (TextView) (mFiveView.findViewById(R.id.video_base_name));
            mFiveIntroduction = (TextView) (mFiveView.findViewById(R.id.video_base_introduction));
            mSixView = view.findViewById(R.id.video_normal_six_item);
            mSixIcon = (ImageView) (mSixView.findViewById(R.id.video_base_icon));
            mSixType = (RelativeLayout) (mSixView.findViewById(R.id.video_base_type));
            mSixTime = (TextView) (mSixView.findViewById(R.id.video_base_time));
            mSixScore = (TextView) (mSixView.findViewById(R.id.video_base_score));
            mSixName = (TextView) (mSixView.findViewById(R.id.video_base_name));
            mSixIntroduction = (TextView) (mSixView.findViewById(R.id.video_base_introduction));
            mMore = (TextView) view.findViewById(R.id.video_normal_more);
            mRefresh = (TextView) view.findViewById(R.id.video_normal_refresh);
        }
    }

    /**
     * Holds only the ad poster; title, slots, more and refresh are absent, so the ad branch of
     * onBindViewHolder attaches no other listeners.
     */
    public class StyleADVideoHolder extends RecyclerView.ViewHolder {
        private ImageView mAdPoster;

        StyleADVideoHolder(View view) {
            super(view);
            AutoUtils.autoSize(view);
            mAdPoster = (ImageView) view.findViewById(R.id.video_ad_poster);
        }
    }

    /**
     * Replaces both the Context and the row list, then redraws every visible row. Handlers
     * attached earlier also see the new list because they read the field at click time.
     */
    public void refreshAdapter(Context mContext, ArrayList<VodRecommendInfo> mVodRecommendInfos) {
        this.mContext = mContext;
        this.mVodRecommendInfos = mVodRecommendInfos;
        // Full redraw: view types are recomputed, so a row whose style changed gets a different
        // holder class.
        notifyDataSetChanged();
    }

    /**
     * Only swaps the list reference and does not notify the adapter, so rows on screen keep their
     * old bindings until the caller triggers a redraw, while taps on them already resolve against
     * the new list.
     */
    public void refreshAdapter(ArrayList<VodRecommendInfo> mVodRecommendInfos) {
        this.mVodRecommendInfos = mVodRecommendInfos;
    }

    /**
     * Callback for refresh-button taps; it receives the tapped view, the adapter's current row
     * list and the row position the button was bound with.
     */
    public interface OnMyItemClickListener {
        void refreshClick(View button, ArrayList<VodRecommendInfo> mVodRecommendInfos, int position);

    }

    /**
     * Replaces any earlier listener; passing null turns refresh taps back into no-ops because of
     * the null checks in each refresh handler.
     */
    public void setOnMyItemClickListener(OnMyItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Starts the VOD detail screen with the entry URL as its only extra, using the adapter's
     * current Context.
     */
    private void startDetailActivity(String url) {
        StartActivityTool.intentToActivity(mContext, VodDetailsActivity.class, url);
    }

}
