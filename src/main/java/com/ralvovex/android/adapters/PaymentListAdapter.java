/*
 * Lists a user's payment entries, which are bank cards and two account types told apart by card
 * type, and lets the user choose the default one. Each row's look depends on the entry's card
 * type, its default flag and whether it has an id. A tap on a non-default entry either asks the
 * caller, through the handler, to fill in an empty account, or moves the default flag to that
 * entry in the shared list and reports it. A long press on a saved non-default entry reports it
 * with another message.
 */
package com.ralvovex.android.adapters;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvovex.android.R;
import com.ralvovex.android.models.BankCardInfo;

import java.util.List;

public class PaymentListAdapter extends RecyclerView.Adapter<PaymentListAdapter.ViewHolder> {

    private List<BankCardInfo> mList;
    private Context mContext;
    private Handler mHandler;

    /**
     * Replaces the list reference only; nothing here notifies the RecyclerView, so rows redraw
     * only when the caller triggers it.
     */
    public void setmList(List<BankCardInfo> mList) {
        this.mList = mList;
    }

    public List<BankCardInfo> getmList() {
        return mList;
    }

    public PaymentListAdapter(Context mContext, Handler handler) {
        this.mContext = mContext;
        mHandler = handler;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_payment, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        viewHolder.showData(mList.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A list that was never set shows no rows.
        return mList == null ? 0 : mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout mRlMain;
        TextView mTvText;
        ImageView mIvIc, mIvDet;

        public ViewHolder(View itemView) {
            super(itemView);
            mRlMain = (RelativeLayout) itemView.findViewById(R.id.rl_pay);
            mTvText = (TextView) itemView.findViewById(R.id.tv_pay_text);
            mIvIc = (ImageView) itemView.findViewById(R.id.iv_pay_ic);
            mIvDet = (ImageView) itemView.findViewById(R.id.iv_pay_det);
        }

        public void showData(final BankCardInfo data, final int position) {
            // Types 1 and 2 show the bank name and the last four characters of the card number, so
            // 1234567890123456 gives "(尾号 3456)". The text uses one color for the default entry
            // and another for the rest.
            if (data.getCardtype() == 1 || data.getCardtype() == 2) {
                mTvText.setVisibility(View.VISIBLE);
                mIvIc.setVisibility(View.GONE);
                mTvText.setText(data.getBankname() + " (尾号 " + data.getBankcard().substring(data.getBankcard().length() - 4, data.getBankcard().length()) + ")");
                if (data.getIsdefault() == 1) {
                    mTvText.setTextColor(mContext.getResources().getColor(R.color.text_black));
                } else {
                    mTvText.setTextColor(mContext.getResources().getColor(R.color.text_color10));
                }
            } else if (data.getCardtype() == 4) {
                // An empty number hides the text, and a null id picks the _c variant of the icon.
                if (TextUtils.equals(data.getBankcard(), "")) {
                    mTvText.setVisibility(View.GONE);
                } else {
                    mTvText.setVisibility(View.VISIBLE);
                    mTvText.setText(" (" + data.getBankcard() + ")");
                }
                mIvIc.setVisibility(View.VISIBLE);
                if (data.getId() == null) {
                    mIvIc.setImageResource(R.mipmap.ic_zfb_c);
                } else {
                    mIvIc.setImageResource(R.mipmap.ic_zfb);
                }
            } else if (data.getCardtype() == 3) {
                // Type 3 follows the same steps as type 4 with its own icon pair.
                if (TextUtils.equals(data.getBankcard(), "")) {
                    mTvText.setVisibility(View.GONE);
                } else {
                    mTvText.setVisibility(View.VISIBLE);
                    mTvText.setText(" (" + data.getBankcard() + ")");
                }
                mIvIc.setVisibility(View.VISIBLE);
                if (data.getId() == null) {
                    mIvIc.setImageResource(R.mipmap.ic_wx_c);
                } else {
                    mIvIc.setImageResource(R.mipmap.ic_wx);
                }
            }
            // The check mark follows the default flag for every type.
            if (data.getIsdefault() == 1) {
                mIvDet.setImageResource(R.mipmap.ic_determine);
            } else {
                mIvDet.setImageResource(R.mipmap.ic_determine_c);
            }
            mRlMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the current default does nothing. An entry with an empty number
                    // sends 1002 for type 3 or 1003 for type 4 so the caller can handle it, and
                    // other types send nothing.
                    if (data.getIsdefault() != 1) {
                        if (data.getBankcard().equals("")) {
                            if (data.getCardtype() == 3) {
                                mHandler.sendEmptyMessage(1002);
                            } else if (data.getCardtype() == 4) {
                                mHandler.sendEmptyMessage(1003);
                            }
                        } else {
                            int oldDefault = 0;
                            // Keeps the last index flagged as default; if none is flagged,
                            // oldDefault stays 0, so row 0 is set to 0 and refreshed.
                            for (int i = 0; i < mList.size(); i++) {
                                if (mList.get(i).getIsdefault() == 1) {
                                    oldDefault = i;
                                }
                            }
                            mList.get(oldDefault).setIsdefault(0);
                            mList.get(position).setIsdefault(1);
                            // Both rows are rebound so their check marks and text colors match the
                            // moved flag before the handler receives the new default entry as
                            // message 1001.
                            notifyItemChanged(oldDefault);
                            notifyItemChanged(position);
                            Message message = new Message();
                            message.what = 1001;
                            message.obj = mList.get(position);
                            mHandler.sendMessage(message);
                        }
                    }
                }
            });
            // Only saved entries with a non-null id that are not the default respond to a long
            // press, which sends message 1101 with the entry.
            if (data.getId() != null && data.getIsdefault() != 1) {
                mRlMain.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        Message message = new Message();
                        message.what = 1101;
                        message.obj = mList.get(position);
                        mHandler.sendMessage(message);
                        // Returning true consumes the press, so the click listener does not run
                        // after it.
                        return true;
                    }
                });
            } else {
                // A recycled row may still hold the listener of a saved, non-default entry.
                mRlMain.setOnLongClickListener(null);
            }
        }
    }
}
