/*
 * Shows one of four paged lists for the logged-in user, chosen by type: 0 and 1 list users, and 2
 * and 3 list daily reward entries. init stores the context, and initData picks the matching
 * adapter and IndexPageHelper, wires them to the recycler, the refresh layout and the status
 * views, and starts at page 1. The helper calls loadPage for each page, which sends the request
 * for the current type. The response handler reports back with loadSuccess, or with loadEmpty and
 * loadFailed for an empty page. setType must be called before init, because initData reads type
 * only then.
 */
package com.ralvovex.android.fragments.me;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.ralvovex.android.R;
import com.ralvovex.android.UniaipApplication;
import com.ralvovex.android.fragments.BaseFragment;
import com.ralvovex.android.http.UniaipAPI;
import com.ralvovex.android.models.BaseModel;
import com.ralvovex.android.models.UserInfo;
import com.ralvovex.android.utils.EB;
import com.ralvovex.android.utils.TextUtil;
import com.ralvovex.android.viewholders.PopMoneyViewHolder;
import com.ralvovex.android.viewholders.ServiceUserViewHolder;
import com.ralvovex.android.views.ContentStatusView;
import com.ralvovex.android.views.FooterStatusView;
import com.obnolia.pagerv.helper.IndexPageHelper;
import com.obnolia.pagerv.refresh.PageSwipeRefreshLayout;
import com.obnolia.pagerv.rv.PageRecyclerView;
import com.obnolia.pagerv.rv.PageRecyclerViewAdapter;
import com.obnolia.pagerv.rv.PageViewHolder;

public class UserActivationFragment extends BaseFragment {

    @BindView(R.id.psrl_down)
    PageSwipeRefreshLayout mPsrl;
    @BindView(R.id.prv_list)
    PageRecyclerView mRv;
    @BindView(R.id.csv_bottom)
    ContentStatusView mCsv;

    private Context mContext;

    /**
     * Only the helper that matches type is ever initialized; the other stays unused for this
     * instance.
     */
    private IndexPageHelper<UserInfo, ServiceUserViewHolder> mHelper = new IndexPageHelper<>();
    private IndexPageHelper<UserInfo, PopMoneyViewHolder> mPopHelper = new IndexPageHelper<>();
    /**
     * Accepted values are 0 to 3. Any other value leaves the recycler without an adapter, and
     * loadPage then does nothing.
     */
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Adapter for types 0 and 1; every row shows the user block and hides the money text.
     */
    private PageRecyclerViewAdapter<UserInfo, ServiceUserViewHolder> mSerUserAdapter = new PageRecyclerViewAdapter<UserInfo, ServiceUserViewHolder>(R.layout.item_list_page) {

        @Override
        protected PageViewHolder getViewHolder(View root, int index) {
            return new ServiceUserViewHolder(root);
        }

        @Override
        protected void bindView(ServiceUserViewHolder holder, UserInfo obj, int position, int index) {
            holder.mLayItem1.setVisibility(View.VISIBLE);
            holder.mTvMoeny.setVisibility(View.GONE);

            holder.mTvName.setText(obj.getNickname());
            holder.mTvDate.setText(TextUtil.getStrTime(obj.getCreatetime() + ""));
            holder.mTvNum.setText(obj.getCustomers() + "");

            // setPadding takes raw pixels, so this reserves 60 px, not 60 dp, to the right of the
            // date.
            holder.mTvDate.setPadding(0,0,60,0);

            // Only a status of exactly "1" gets ic_lantern; any other value, including "0", gets
            // ic_lantern_s.
            if (obj.getStatus().equals("1")) {
                holder.mIvIc.setImageResource(R.mipmap.ic_lantern);
            } else {
                holder.mIvIc.setImageResource(R.mipmap.ic_lantern_s);
            }

            // Rows are recycled, so the branch without an avatar must set ic_head explicitly, or
            // the holder would keep the previous user's picture. Glide.with(this fragment) ties
            // the load to the fragment's lifecycle.
            if (obj.getHeadimg() != null && obj.getHeadimg().length() > 0) {
                Glide.with(UserActivationFragment.this).load(obj.getHeadimg()).into(holder.mIvHead);
            } else {
                holder.mIvHead.setImageResource(R.mipmap.ic_head);
            }
            // Alternates row colours by position: positions 0, 2, 4 get bg_color6 and positions 1,
            // 3, 5 get bg_color7.
            if (position % 2 == 0) {
                holder.mLayMain.setBackgroundColor(mContext.getResources().getColor(R.color.bg_color6));
            } else {
                holder.mLayMain.setBackgroundColor(mContext.getResources().getColor(R.color.bg_color7));
            }
        }

        @Override
        protected void onItemClick(View view, UserInfo obj, int position) {
        }
    };

    /**
     * Adapter for types 2 and 3; every row hides the user block and shows the money text.
     */
    private PageRecyclerViewAdapter<UserInfo, PopMoneyViewHolder> mPopMoneyAdapter = new PageRecyclerViewAdapter<UserInfo, PopMoneyViewHolder>(R.layout.item_list_page) {

        @Override
        protected PageViewHolder getViewHolder(View root, int index) {
            return new PopMoneyViewHolder(root);
        }

        @Override
        protected void bindView(PopMoneyViewHolder holder, UserInfo obj, int position, int index) {
            holder.mLayItem1.setVisibility(View.GONE);
            holder.mTvMoeny.setVisibility(View.VISIBLE);

            // A daycommission of 12.5 renders as "+ 12.5". The middle column shows the childrens
            // count and the right one the formatted daytime.
            holder.mTvMoeny.setText("+ " + obj.getDaycommission());
            holder.mTvMiddle.setText("" + obj.getChildrens());
            holder.mTvRight.setText(TextUtil.getStrTime(obj.getDaytime() + ""));

            if (position % 2 == 0) {
                holder.mLayMain.setBackgroundColor(mContext.getResources().getColor(R.color.bg_color6));
            } else {
                holder.mLayMain.setBackgroundColor(mContext.getResources().getColor(R.color.bg_color7));
            }
        }

    };

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_list_page;
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        // Set before initData because both adapters read mContext whenever they bind a row.
        mContext = getContext();
        initData();
    }

    private void initData() {
        if (type == 0 || type == 1) {
            mRv.init(new LinearLayoutManager(mContext), true, mSerUserAdapter);
            mHelper.init(mSerUserAdapter, mCsv, mPsrl, new FooterStatusView(mContext), this::loadPage);
            mHelper.start(1, "数据加载中...", "正在获取下一页数据", getString(R.string.prompt_text26), getString(R.string.prompt_text25));
        } else if (type == 2 || type == 3) {
            mRv.init(new LinearLayoutManager(mContext), true, mPopMoneyAdapter);
            mPopHelper.init(mPopMoneyAdapter, mCsv, mPsrl, new FooterStatusView(mContext), this::loadPage);
            mPopHelper.start(1, "数据加载中...", "正在获取下一页数据", getString(R.string.prompt_text26), getString(R.string.prompt_text25));
        }
    }

    /**
     * Called back by the helper with the page to fetch. It re-reads type, so changing type after
     * init would mix requests from one list type into the other's helper.
     */
    final void loadPage(int page) {
        if (type == 0 || type == 1) {
            getUsersNumber(type, page);
        } else if (type == 2 || type == 3) {
            getEncourageMoney(type, page);
        }
    }

    /**
     * 我直接促成与间接促成的用户接口
     */
    private void getUsersNumber(int type, int page) {
        // Type 0 sends "1" and type 1 sends "0" as the third argument, and the page goes as text,
        // so page 3 becomes "3". UniaipApplication.user must be set, since its token and id are
        // read here.
        rxDestroy(UniaipAPI.introducelist(UniaipApplication.user.getToken(), UniaipApplication.user.getId(), type == 0 ? "1" : "0", "" + page)).subscribe(userListModel -> {
                    try {
                        if (userListModel.isOK()) {
                            // An empty page is reported twice, first with loadEmpty and then with
                            // loadFailed carrying the same two prompt strings that were passed to
                            // start.
                            if (userListModel.getData().getPage().getItems().size() < 1) {
                                mHelper.loadEmpty(page);
                                mHelper.loadFailed(page, getString(R.string.prompt_text26), getString(R.string.prompt_text25));
                            } else {
                                mHelper.loadSuccess(page, userListModel.getData().getPage().getItems());
                            }
                        } else {
                            // Code "10002" (login expired) posts event 14 instead of a toast.
                            if (TextUtils.equals(userListModel.getCode(), "10002")) {
                                EB.post(new BaseModel(14));
                            } else {
                                toast(userListModel.getMsg());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                },
                e -> toast(getString(R.string.error_text))
        );
    }

    /**
     * 获取我的奖励金
     *
     * @param type 2是直接促成金 3间接促成金
     * @param page  页码
     */
    private void getEncourageMoney(int type, int page) {
        // The mapping runs the other way from the users request: type 2 sends "0" and type 3 sends
        // "1".
        rxDestroy(UniaipAPI.commissionlist(UniaipApplication.user.getToken(), UniaipApplication.user.getId(), type == 2 ? "0" : "1", "" + page)).subscribe(userListModel -> {
                    try {
                        if (userListModel.isOK()) {
                            if (userListModel.getData().getPage().getItems().size() < 1) {
                                mPopHelper.loadEmpty(page);
                                mPopHelper.loadFailed(page, getString(R.string.prompt_text26), getString(R.string.prompt_text25));
                            } else {
                                mPopHelper.loadSuccess(page, userListModel.getData().getPage().getItems());
                            }
                        } else {
                            if (TextUtils.equals(userListModel.getCode(), "10002")) {
                                EB.post(new BaseModel(14));
                            } else {
                                toast(userListModel.getMsg());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                },
                e -> toast(getString(R.string.error_text))
        );
    }

}
