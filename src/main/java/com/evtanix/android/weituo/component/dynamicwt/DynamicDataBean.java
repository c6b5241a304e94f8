/*
 * A list item model for dynamic orders that can be bound to views and passed in a Parcel. Some
 * setters notify data-binding observers with a fixed property id, so bound views update. Others
 * only store the value. Derived getters compute the visibilities, the layout width and the icon
 * resource id from the content and the icon key, and getSpannableText builds styled text from the
 * content on first use. The Parcel constructor must read the fields in the same order
 * writeToParcel writes them.
 */
package com.evtanix.android.weituo.component.dynamicwt;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.evtanix.plat.android.HexinApplication;
import com.evtanix.util.ums.UmsEvent;

/**
 * 动态委托列表项数据源
 */
public class DynamicDataBean extends BaseObservable implements Parcelable {
    public String mCode;
    /**
     * Stays -1 until setCheckState is called or a Parcel supplies a value.
     */
    public int mCheckState = -1;
    public String mTitle;
    public String mContent;
    public String mSubtitle;
    public String mTime;
    public String mRemark;
    public String mUrl;
    public String mIconKey;
    public int mCount; // 次数
    public String mTag; // 标签
    public String mLabel;
    /**
     * Not written to the Parcel; after unparcelling it is rebuilt from mContent on first access.
     */
    public SpannableStringBuilder mSpannableText;

    /**
     * Has no setter or getter here; it is carried only through the Parcel.
     */
    public String mExtra;
    public UmsEvent mUmsEvent;

    public DynamicDataBean() {

    }

    public void setSpannableText(SpannableStringBuilder spannableText) {
        mSpannableText = spannableText;
        // Each notifying setter uses a fixed property id so that views bound to the matching
        // getter refresh.
        notifyPropertyChanged(6);
    }

    public void setCheckState(int checked) {
        mCheckState = checked;
        notifyPropertyChanged(21);
    }

    public void setIconKey(String iconKey) {
        mIconKey = iconKey;
        notifyPropertyChanged(22);
    }

    public void setCode(String code) {
        mCode = code;
        notifyPropertyChanged(19);
    }

    public void setLabel(String label) {
        // This setter and the others that only assign do not notify observers, so bound views show
        // the new value only after they are bound again.
        mLabel = label;
    }

    public void setTitle(String title) {
        mTitle = title;
        notifyPropertyChanged(12);
    }

    public void setContent(String content) {
        mContent = content;
        notifyPropertyChanged(43);
    }

    public void setTag(String tag) {
        mTag = tag;
    }

    public void setRemark(String remark) {
        mRemark = remark;
    }

    public void setSubtitle(String subtitle) {
        mSubtitle = subtitle;
    }

    public void setTime(String time) {
        mTime = time;
    }

    public void setCount(int count) {
        mCount = count;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    @Bindable
    public int getCheckState() {
        return mCheckState;
    }

    @Bindable
    public String getCode() {
        return mCode;
    }

    public String getLabel() {
        return mLabel;
    }

    @Bindable
    public String getTitle() {
        return mTitle;
    }

    @Bindable
    public String getContent() {
        return mContent;
    }

    public String getSubtitle() {
        return mSubtitle;
    }

    public String getRemark() {
        return mRemark;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getTag() {
        return mTag;
    }

    public String getTime() {
        return mTime;
    }

    public int getCount() {
        return mCount;
    }

    @Bindable
    public String getIconKey() {
        return mIconKey;
    }

    public int getIconResId() {
        // Returns 0 for an empty or null key. getIdentifier also returns 0 when no drawable
        // matches.
        if (!TextUtils.isEmpty(mIconKey)) {
            return resolveIconId(mIconKey);
        }
        return 0;
    }

    @Bindable
    public  SpannableStringBuilder getSpannableText() {
        // Built only once: after the first call, later changes to mContent through setContent do
        // not rebuild it unless setSpannableText replaces it. It stays null when mContent is
        // empty.
        if (null == mSpannableText && !TextUtils.isEmpty(mContent)) {
            mSpannableText = new SpannableStringBuilder(mContent);
        }
        return mSpannableText;
    }

    public int getLayoutWidth() {
        // The item takes full width when the content is hidden, and wraps its content otherwise.
        if (getContentVisibility() == View.GONE) {
            return ViewGroup.LayoutParams.MATCH_PARENT;
        }
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public int getContentVisibility() {
        if (TextUtils.isEmpty(mContent)) {
            return View.GONE;
        }
        return View.VISIBLE;
    }

    public int getIconVisibility() {
        if (TextUtils.isEmpty(mIconKey)) {
            return View.GONE;
        }
        return View.VISIBLE;
    }

    // 按 "dynamic_wt_" + key 查找 drawable 资源
    private int resolveIconId(String key) {
        // For example, the key "buy" looks up the drawable named "dynamic_wt_buy" in the
        // application's package.
        String itemIconId = "dynamic_wt_" + key;
        return HexinApplication.getInstance().getResources().getIdentifier(itemIconId, "drawable", HexinApplication.getInstance().getPackageName());
    }

    public boolean isContentHidden() {
        return View.GONE == getContentVisibility();
    }

    public DynamicDataBean(Parcel in) {
        // The read order must match writeToParcel field for field: code, check state, title,
        // content, subtitle, time, count, remark, url, icon key, extra, tag, label, then the
        // UmsEvent.
        mCode = in.readString();
        mCheckState = in.readInt();
        mTitle = in.readString();
        mContent = in.readString();
        mSubtitle = in.readString();
        mTime = in.readString();
        mCount = in.readInt();
        mRemark = in.readString();
        mUrl = in.readString();
        mIconKey = in.readString();
        mExtra = in.readString();
        mTag = in.readString();
        mLabel = in.readString();
        // UmsEvent's class loader is used so the nested Parcelable can be recreated.
        mUmsEvent = (UmsEvent) in.readParcelable(UmsEvent.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // No file descriptors are carried, so the flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mCode);
        dest.writeInt(mCheckState);
        dest.writeString(mTitle);
        dest.writeString(mContent);
        dest.writeString(mSubtitle);
        dest.writeString(mTime);
        dest.writeInt(mCount);
        dest.writeString(mRemark);
        dest.writeString(mUrl);
        dest.writeString(mIconKey);
        dest.writeString(mExtra);
        dest.writeString(mTag);
        dest.writeString(mLabel);
        dest.writeParcelable(mUmsEvent, flags);
    }

    @SuppressWarnings("unused")
    public static final Creator<DynamicDataBean> CREATOR = new Creator<DynamicDataBean>() {
        @Override
        public DynamicDataBean createFromParcel(Parcel in) {
            return new DynamicDataBean(in);
        }

        @Override
        public DynamicDataBean[] newArray(int size) {
            return new DynamicDataBean[size];
        }
    };


}
