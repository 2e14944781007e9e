/*
 * Builds a privacy dialog from a custom layout that the user cannot dismiss with back or an
 * outside tap. The Builder creates the dialog, inflates the layout and finds its views; fluent
 * setters then fill in the title, styled content and button texts and listeners. content() turns
 * up to three given substrings into blue 15dp links that open the user agreement, privacy policy
 * and data sync policy screens. build() wires both buttons to dismiss the dialog and then run the
 * stored listener, and returns the dialog. Because the constructors are private, instances come
 * only from the Builder.
 */
package com.solravo.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import blankj.utilcode.util.ColorUtils;

import com.solravo.activity.DataSyncPolicyActivity;
import com.solravo.activity.PrivacyPolicyActivity;
import com.solravo.activity.UserAgreementActivity;
import com.solravo.appbase.R;

// 隐私政策
public class PrivacyDialog extends Dialog {

    /**
     * Set by build(), so code holding the dialog can reach its builder.
     */
    public Builder builder;

    /**
     * Each Builder owns a single dialog, created in its constructor; build() returns that same
     * instance.
     */
    public static class Builder {
        private PrivacyDialog mDialog;
        private TextView tvTitle;
        private TextView tvContent;
        private TextView btnCancel, btnConfirm;
        private View mLayout;
        private View.OnClickListener mButtonCancelClickListener;
        private View.OnClickListener mButtonConfirmClickListener;

        public Builder(Context context) {
            mDialog = new PrivacyDialog(context, R.style.privacy_dialog);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // 引入定制化的布局
            mLayout = inflater.inflate(R.layout.layout_privacy_dialog, null, false);
            // 添加到contentView当中
            mDialog.addContentView(mLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // 初始化控件
            tvTitle = mLayout.findViewById(R.id.tv_title);
            tvContent = mLayout.findViewById(R.id.tv_content);
            btnCancel = mLayout.findViewById(R.id.btn_cancel);
            btnConfirm = mLayout.findViewById(R.id.btn_confirm);
        }

        public Builder title(String title) {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
            return this;
        }

        public Builder title(int resId) {
            tvTitle.setText(resId);
            tvTitle.setVisibility(View.VISIBLE);
            return this;
        }

        /**
         * Each substring is located by its first occurrence only; one that is absent (index -1)
         * gets no spans. With content "Read Agreement", cont1 "Agreement" gives index 5 and spans
         * 5 to 14.
         */
        public Builder content(String content, String cont1, String cont2, String cont3) {
            int index = content.indexOf(cont1);
            int index2 = content.indexOf(cont2);
            int index3 = content.indexOf(cont3);

            SpannableString ss = new SpannableString(content);
            // Each range needs its own span objects, because setting the same span object again
            // moves it instead of adding a copy.
            ForegroundColorSpan readBlue = new ForegroundColorSpan(ColorUtils.getColor(R.color.md_blue_800));
            if (index >= 0) {
                // EXCLUSIVE_INCLUSIVE would extend the span over text inserted at its end; this
                // text is not edited after setText.
                ss.setSpan(readBlue, index, index + cont1.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            ForegroundColorSpan readBlue2 = new ForegroundColorSpan(ColorUtils.getColor(R.color.md_blue_800));
            if (index2 >= 0) {
                ss.setSpan(readBlue2, index2, index2 + cont2.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            // The true flag makes the size 15dp, not 15px.
            AbsoluteSizeSpan textSize = new AbsoluteSizeSpan(15, true);
            if (index >= 0) {
                ss.setSpan(textSize, index, index + cont1.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            AbsoluteSizeSpan textSize2 = new AbsoluteSizeSpan(15, true);
            if (index2 >= 0) {
                ss.setSpan(textSize2, index2, index2 + cont2.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            // updateDrawState skips super, so the default link colour and underline are not
            // applied; the colour comes from the foreground span instead.
            ClickableSpan clickBlue = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(widget.getContext(), UserAgreementActivity.class);
                    widget.getContext().startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                }
            };
            if (index >= 0) {
                ss.setSpan(clickBlue, index, index + cont1.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            ClickableSpan clickBlue2 = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(widget.getContext(), PrivacyPolicyActivity.class);
                    widget.getContext().startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                }
            };
            if (index2 >= 0) {
                ss.setSpan(clickBlue2, index2, index2 + cont2.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }

            // The third link's spans are created only when its substring is found.
            if (index3 >= 0) {
                ForegroundColorSpan readBlue3 = new ForegroundColorSpan(ColorUtils.getColor(R.color.md_blue_800));
                ss.setSpan(readBlue3, index3, index3 + cont3.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                AbsoluteSizeSpan textSize3 = new AbsoluteSizeSpan(15, true);
                ss.setSpan(textSize3, index3, index3 + cont3.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                ClickableSpan clickBlue3 = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        Intent intent = new Intent(widget.getContext(), DataSyncPolicyActivity.class);
                        widget.getContext().startActivity(intent);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setUnderlineText(false);
                    }
                };
                ss.setSpan(clickBlue3, index3, index3 + cont3.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }


            // LinkMovementMethod lets the ClickableSpans receive taps, and a transparent highlight
            // hides the pressed-link background.
            tvContent.setMovementMethod(LinkMovementMethod.getInstance());
            tvContent.setHighlightColor(Color.TRANSPARENT);
            tvContent.setText(ss);
            return this;
        }

        /**
         * The overloads without a listener leave any previously stored cancel listener in place.
         */
        public Builder cancel(String btnCancelText) {
            btnCancel.setText(btnCancelText);
            return this;
        }

        public Builder cancel(String btnCancelText, View.OnClickListener listener) {
            btnCancel.setText(btnCancelText);
            mButtonCancelClickListener = listener;
            return this;
        }

        public Builder cancel(int btnCancelTextId) {
            btnCancel.setText(btnCancelTextId);
            return this;
        }

        public Builder cancel(int btnCancelTextId, View.OnClickListener listener) {
            btnCancel.setText(btnCancelTextId);
            mButtonCancelClickListener = listener;
            return this;
        }

        /**
         * A null listener is accepted, and the click then only dismisses the dialog.
         */
        public Builder confirm(int btnOkTextId, View.OnClickListener listener) {
            btnConfirm.setText(btnOkTextId);
            mButtonConfirmClickListener = listener;
            return this;
        }

        public Builder confirm(String btnConfirmText, View.OnClickListener listener) {
            btnConfirm.setText(btnConfirmText);
            mButtonConfirmClickListener = listener;
            return this;
        }

        /**
         * The click handlers read the listener fields at click time, so a setter called after
         * build() still takes effect.
         */
        public PrivacyDialog build() {
            mDialog.builder = this;
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the caller's listener runs.
                    mDialog.dismiss();
                    if (mButtonCancelClickListener != null) {
                        mButtonCancelClickListener.onClick(v);
                    }
                }
            });
            btnConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                    if (mButtonConfirmClickListener != null) {
                        mButtonConfirmClickListener.onClick(v);
                    }
                }
            });
            mDialog.setContentView(mLayout);
            // Back presses and outside taps do not close it; the user must press one of the
            // buttons.
            mDialog.setCancelable(false);
            mDialog.setCanceledOnTouchOutside(false);
            return mDialog;
        }
    }

    private PrivacyDialog(Context context, int theme) {
        super(context, theme);
    }

    private PrivacyDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }
}
