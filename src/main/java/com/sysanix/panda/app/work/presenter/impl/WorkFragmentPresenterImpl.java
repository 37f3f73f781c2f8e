/*
 * Drives the work tab screen: it fills an eight-cell menu grid, loads a banner carousel from a
 * fixed URL, shows a popup for creating, switching or managing projects, and keeps badge and
 * red-dot counts on the menu. Most menu taps, and the manage action, first store an action code in
 * currentDecide and then ask the model whether the user still belongs to a project. The model
 * answers through onCheckProjExistUserSuccess, which uses that stored code to open the matching
 * screen, or sets currentDecide to DECIDE_UPD_PROJ and shows a dialog; parseDecideClick then acts
 * on that code. The current project and user are read from the LocalManager singleton each time
 * they are needed. The constructor registers with EventBus and onDestroy unregisters, so the two
 * must be paired.
 */
package com.sysanix.panda.app.work.presenter.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.sysanix.panda.R;
import com.sysanix.panda.api.HttpHandler;
import com.sysanix.panda.app.work.activity.AlreadyFinishActivity;
import com.sysanix.panda.app.work.activity.AlreadyPresentActivity;
import com.sysanix.panda.app.work.activity.CommonWebActivity;
import com.sysanix.panda.app.work.activity.CreateProjActivity;
import com.sysanix.panda.app.work.activity.DealingActivity;
import com.sysanix.panda.app.work.activity.DraftsActivity;
import com.sysanix.panda.app.work.activity.PendingActivity;
import com.sysanix.panda.app.work.activity.ReportLibActivity;
import com.sysanix.panda.app.work.activity.SwitchProjActivity;
import com.sysanix.panda.app.work.model.WorkFragmentModel;
import com.sysanix.panda.app.work.model.impl.WorkFragmentModelImpl;
import com.sysanix.panda.app.work.presenter.WorkFragmentPresenter;
import com.sysanix.panda.app.work.view.WorkFragmentView;
import com.sysanix.panda.bean.BannerBean;
import com.sysanix.panda.bean.ProjectBean;
import com.sysanix.panda.bean.event.UpdWorkProjectEvent;
import com.sysanix.panda.bean.event.UpdWorkViewEvent;
import com.sysanix.panda.common.CommonData;
import com.sysanix.panda.common.LocalManager;
import com.sysanix.panda.new_model.bean.MainCount;
import com.sysanix.panda.new_model.ui.CreateReportActivity;
import com.sysanix.panda.new_model.ui.ImageLibActivity;
import com.sysanix.panda.new_model.ui.ManagerProjectActivity;
import com.sysanix.panda.utils.HttpUtil;
import com.sysanix.panda.utils.LogUtil;
import com.sysanix.panda.utils.StringUtil;
import com.sysanix.panda.utils.ToastUtil;
import com.sysanix.panda.utils.UIUtil;
import com.sysanix.panda.widget.CustomPopupWindow;
import com.sysanix.panda.widget.FlowItemView;
import com.sysanix.panda.widget.FlowLayout;
import com.sysanix.panda.widget.RedPointTextView;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 工作台
 */
public class WorkFragmentPresenterImpl implements WorkFragmentPresenter, WorkFragmentModel.OnWorkFragmentListener
        , WorkFragmentModel.OnReportCountListener {
    private WorkFragmentView mWorkFragmentView;
    private WorkFragmentModel mModel;
    /**
     * Context of the fragment, captured once in the constructor; every screen opened with plain
     * startActivity uses it.
     */
    private Context mContext;
    /**
     * 自定义PopupWindow
     */
    private CustomPopupWindow mCustomPop;

    /**
     * Set only by initBanner; the banner response in initBannerData calls methods on it, so
     * initBanner must run before that response arrives.
     */
    private Banner mBanner;
    /**
     * 轮播图数据
     */
    private List<BannerBean> mBannerList;

    /**
     * 资源类
     */
    private Resources mRes = UIUtil.getContext().getResources();
    /**
     * 菜单数据
     */
    private String[] lables = {"新建", "待处理", "处理中", "草稿箱", "已提出", "已完结", "报告库", "照片库"};
    /**
     * Built from mRes, which is declared above it, because field initializers run top to bottom;
     * each icon matches the label at the same index, and those indexes are the positions handled
     * in initFlowLayout's click switch.
     */
    private Drawable[] icons = {mRes.getDrawable(R.drawable.xinjian_select),
            mRes.getDrawable(R.drawable.daichuli_select), mRes.getDrawable(R.drawable.chulizhong_select),
            mRes.getDrawable(R.drawable.caogaoxiang_select), mRes.getDrawable(R.drawable.yitichu_select),
            mRes.getDrawable(R.drawable.yiwanjie_select), mRes.getDrawable(R.drawable.baogaoku_select),
            mRes.getDrawable(R.drawable.zhaopianku_select)};


    /**
     * 菜单
     */
    private FlowLayout mFlowLayout;

    /**
     * 其他项目的待处理报告数
     */
    private int mOtherProjPendingCount;

    /**
     * Request codes passed to customStartActivityForResult and matched again in onActivityResult
     * to tell the three project screens apart.
     */
    private static final int CREATE_PROJ_SUCCESS = 100;
    private static final int UPD_PROJ_SUCCESS = 101;
    private static final int MANAGE_PROj_SUCCESS = 102;

    /**
     * 当前待判断的操作
     */
    private int currentDecide;

    /**
     * 切换项目
     */
    private static final int DECIDE_UPD_PROJ = 1;
    /**
     * 管理项目
     */
    private static final int DECIDE_MAMAGE_PROJ = 2;
    /**
     * 创建报告
     */
    private static final int DECIDE_CREATE_REPORT = 3;
    /**
     * 草稿
     */
    private static final int DECIDE_DRAFTS = 4;
    /**
     * 待处理报告
     */
    private static final int DECIDE_PENDING_REPORT = 5;
    /**
     * 图片库
     */
    private static final int DECIDE_IMAGE_LIB = 6;
    /**
     * 处理中报告
     */
    private static final int DECIDE_DEALING_REPORT = 7;
    /**
     * 已提出报告
     */
    private static final int DECIDE_ALREADY_PRESENT_REPORT = 8;
    /**
     * 已完结报告
     */
    private static final int DECIDE_ALREADY_FINISH_REPORT = 9;
    /**
     * 报告库
     */
    private static final int DECIDE_REPORT_LIB = 10;

    /**
     * Order matters here: the menu grid is built before the three count requests, because their
     * callbacks write badges onto mFlowLayout children. Each count request returns at once when
     * there is no current project or no user. EventBus registration comes last.
     */
    public WorkFragmentPresenterImpl(WorkFragmentView workFragmentView) {
        this.mWorkFragmentView = workFragmentView;
        this.mModel = new WorkFragmentModelImpl();
        this.mContext = workFragmentView.getFragmentContext();

        // Must run before the count requests, since their success callbacks read children 1, 2 and
        // 5 of mFlowLayout.
        initFlowLayout();
        getAllProjPendingCount();

        getUnReadDealingCount();

        getUnReadFinishCount();


        //注册EventBus
        EventBus.getDefault().register(this);
    }


    /**
     * Recomputes the title and visibility from the stored current project, then refetches the
     * banner; it is re-run after project creation, switching, management and rebinding.
     */
    @Override
    public void initWorkView() {
        String title = UIUtil.getString(R.string.main_work);
        // The title falls back to the main_work string when there is no current project or its
        // Name is empty, so a project with a blank name still shows a title.
        if (LocalManager.getInstance().getCurrProject() != null) {
            String projTitle = LocalManager.getInstance().getCurrProject().Name;
            if (!StringUtil.isEmpty(projTitle)) {
                title = projTitle;
            }
        }

        mWorkFragmentView.setTitle(title);
        // With no project, the more button and the menu grid are hidden and the empty view is
        // shown; with a project, the reverse.
        if (LocalManager.getInstance().getCurrProject() == null) {
            mWorkFragmentView.showWorkMore(View.GONE);
            mWorkFragmentView.showNoneView(View.VISIBLE);
            mFlowLayout.setVisibility(View.GONE);
        } else {
            mWorkFragmentView.showWorkMore(View.VISIBLE);
            mWorkFragmentView.showNoneView(View.GONE);
            mFlowLayout.setVisibility(View.VISIBLE);
        }

        // Every call of initWorkView issues a new banner request, so the images are reloaded on
        // each refresh.
        initBannerData();
    }

    /**
     * 初始化轮播图数据
     */
    private void initBannerData() {
        String url = CommonData.BANNER_URL;
        // The request result arrives asynchronously in one of the three handlers below.
        HttpUtil.getData(url, new HttpHandler() {
            @Override
            public void onSuccess(String result) {
                // Replaces mBannerList with the parsed list; the click listener in initBanner
                // indexes into this same list, which keeps click positions aligned with the images
                // shown.
                mBannerList = JSONArray.parseArray(result, BannerBean.class);
                //设置图片集合
                mBanner.setImages(mBannerList);
                //banner设置方法全部调用完毕时最后调用
                mBanner.start();
            }

            @Override
            public void onFaild(Exception e) {
                // Failures and errors are only logged, so the banner keeps whatever images it had
                // before.
                LogUtil.e(e.getMessage());
            }

            @Override
            public void onError(String error) {
                LogUtil.e(error);
            }
        });


    }

    /**
     * 获取所有项目信息
     */
    @Override
    public void getAllProjs() {
        // Sends the user's No; the reply comes back through onGetAllProjsSuccess or
        // onGetAllProjsError.
        mModel.getAllProjs(LocalManager.getInstance().getUserBean().No, this);

    }


    /**
     * 初始化九宫格
     */
    @Override
    public void initFlowLayout() {
        // The grid comes from the view and is kept in mFlowLayout for later visibility changes and
        // badge updates.
        mFlowLayout = mWorkFragmentView.getFlowLayout();

        mFlowLayout.addItemView(lables, icons);

        mFlowLayout.setOnItemClickListener(new FlowLayout.OnItemClickListener() {
            @Override
            public void itemClick(int position, View v) {
                // Positions 0 to 6 set an action code and wait for the membership check before any
                // screen opens; position 7, the photo library, opens at once with no check.
                switch (position) {
                    case 0: // 创建报告
                        currentDecide = DECIDE_CREATE_REPORT;
                        mModel.checkUserExistProj(WorkFragmentPresenterImpl.this);
                        break;
                    case 1: // 待处理
                        currentDecide = DECIDE_PENDING_REPORT;
                        mModel.checkUserExistProj(WorkFragmentPresenterImpl.this);
                        break;
                    case 2: // 处理中
                        currentDecide = DECIDE_DEALING_REPORT;
                        mModel.checkUserExistProj(WorkFragmentPresenterImpl.this);
                        break;
                    case 3: // 草稿
                        currentDecide = DECIDE_DRAFTS;
                        mModel.checkUserExistProj(WorkFragmentPresenterImpl.this);
                        break;
                    case 4: // 已提出
                        currentDecide = DECIDE_ALREADY_PRESENT_REPORT;
                        mModel.checkUserExistProj(WorkFragmentPresenterImpl.this);
                        break;
                    case 5: // 已完结
                        currentDecide = DECIDE_ALREADY_FINISH_REPORT;
                        mModel.checkUserExistProj(WorkFragmentPresenterImpl.this);
                        break;
                    case 6: // 报告库
                        currentDecide = DECIDE_REPORT_LIB;
                        mModel.checkUserExistProj(WorkFragmentPresenterImpl.this);
                        break;
                    case 7: // 图片库
                        startImageLib();
                        break;

                }
            }
        });
    }

    /**
     * Opens the photo library directly from mContext, with no project check and no result
     * expected.
     */
    private void startImageLib() {
        Intent intent = new Intent(mContext, ImageLibActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * 初始化轮播图
     *
     * @param banner
     */
    @Override
    public void initBanner(Banner banner) {
        // Configures the carousel; images are not set here but in initBannerData, which calls
        // start() after setImages.
        this.mBanner = banner;
        //设置banner样式
        mBanner.setBannerStyle(1);
        //设置banner动画效果
        mBanner.setBannerAnimation(Transformer.Default);
        //设置轮播时间
        mBanner.setDelayTime(3000);
        //设置指示器位置（当banner模式中有指示器时）
        mBanner.setIndicatorGravity(6);
        //设置图片加载器
        mBanner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // DiskCacheStrategy.ALL caches both the source and the transformed images on disk.
                RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
                // The loader receives each element of the list given to setImages, which is a
                // BannerBean, so the cast holds as long as only initBannerData sets the images.
                BannerBean bean = (BannerBean) path;
                Glide.with(context).load(bean.src).apply(options).into(imageView);
            }
        });
        //点击轮播图监听
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // The click position is the same index into mBannerList that setImages used; the
                // bean's href is passed to the web screen under the key "extra_url".
                BannerBean bean = mBannerList.get(position);
                Intent intent = new Intent(mContext, CommonWebActivity.class);
                intent.putExtra("extra_url", bean.href);
                mContext.startActivity(intent);
            }
        });
    }


    /**
     * 显示PopupWindow
     *
     * @param context
     */
    @Override
    public void initPopupWindow(final Context context) {
        //自定义PopupWindow
        mCustomPop = new CustomPopupWindow.PopupWindowBuilder(context)
                .setView(R.layout.popup_work)//显示的布局
                .enableBackGroundDark(true) //弹出popWindow时，背景是否变暗
                .setBgDarkAlpha(0.5f) // 控制亮度
                .setAnimationStyle(R.style.popup_contact_anim)//设置动画
                .enableOutsideTouchableDismiss(true) //点击外部dismiss
                .create();

        // The popup and its views are rebuilt on every call, so the red point and the manage label
        // reflect the state at the moment the popup opens.
        View mCreate = mCustomPop.getmPopupWindow().getContentView().findViewById(R.id.tv_create);

        final RedPointTextView mSwitch = (RedPointTextView) mCustomPop.getmPopupWindow()
                .getContentView().findViewById(R.id.tv_switch);
        TextView mManage = (TextView) mCustomPop.getmPopupWindow().getContentView().findViewById(R.id.tv_manager);

        // mOtherProjPendingCount comes from the last all-projects pending count response, and is 0
        // until one arrives, in which case no red point is shown.
        mSwitch.showRedPoint(mOtherProjPendingCount > 0);

        // Admins see the manage label and others see the project info label; with no current
        // project the layout's own text is kept.
        if (LocalManager.getInstance().getCurrProject() != null) {
            mManage.setText(UIUtil.getString(LocalManager
                    .getInstance().getCurrProject().IsAdmin ? R.string.manage_proj : R.string.proj_info));
        }

        mCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each action dismisses the popup before it acts.
                mCustomPop.onDismiss();
                startCreateProj(context);
            }
        });
        mSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCustomPop.onDismiss();
                startSwitchProj(context);
            }
        });
        mManage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCustomPop.onDismiss();
                // Unlike create and switch, manage goes through the membership check and only
                // opens in onCheckProjExistUserSuccess.
                currentDecide = DECIDE_MAMAGE_PROJ;
                mModel.checkUserExistProj(WorkFragmentPresenterImpl.this);
            }
        });
        mWorkFragmentView.showPopupWindow(mCustomPop);
    }

    @Override
    public void startCreateProj(Context context) {
        Intent intent = new Intent(context, CreateProjActivity.class);
        // The fragment view starts the activity, so the result comes back through onActivityResult
        // under CREATE_PROJ_SUCCESS.
        mWorkFragmentView.customStartActivityForResult(intent, CREATE_PROJ_SUCCESS);
    }

    @Override
    public void startSwitchProj(Context context) {
        Intent intent = new Intent(context, SwitchProjActivity.class);
        mWorkFragmentView.customStartActivityForResult(intent, UPD_PROJ_SUCCESS);
    }

    @Override
    public void startManageProj(Context context) {
        Intent intent = new Intent(context, ManagerProjectActivity.class);
        mWorkFragmentView.customStartActivityForResult(intent, MANAGE_PROj_SUCCESS);
    }

    /**
     * Only RESULT_OK triggers any work; a cancelled screen leaves the view unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case CREATE_PROJ_SUCCESS:
                if (resultCode == Activity.RESULT_OK) {//创建项目成功
                    //更新项目信息
                    initWorkView();
                }
                break;
            case UPD_PROJ_SUCCESS:
                if (resultCode == Activity.RESULT_OK) {
                    //更新项目信息
                    initWorkView();
                }
                break;
            case MANAGE_PROj_SUCCESS:
                if (resultCode == Activity.RESULT_OK) {
                    //删除项目成功回调
                    boolean isDelete = data.getBooleanExtra("data", false);
                    // After a deletion the switch screen opens so the user picks another project;
                    // otherwise the view is refreshed in place.
                    if (isDelete) {
                        startSwitchProj(mContext);
                    } else {
                        initWorkView();
                    }
                }
                break;
        }
    }

    /**
     * Only DECIDE_UPD_PROJ leads anywhere; that value is set when the membership check fails, and
     * any other value is ignored.
     */
    @Override
    public void parseDecideClick() {
        switch (currentDecide) {
            case DECIDE_UPD_PROJ: //切换项目
                startSwitchProj(mContext);
                break;
        }
    }

    /**
     * Must be called to balance the registration in the constructor, or EventBus keeps a reference
     * to this presenter.
     */
    @Override
    public void onDestroy() {
        //注销EventBus
        EventBus.getDefault().unregister(this);
    }

    /**
     * A non-empty list only changes anything when no project is bound yet: the first project is
     * then bound through the model, which leads to onUpdCurrentProjSuccess. An empty or null list
     * shows the empty state with a fixed title and hides the grid.
     */
    @Override
    public void onGetAllProjsSuccess(String result) {
        List<ProjectBean> mResults = JSONArray.parseArray(result, ProjectBean.class);
        if (mResults != null && mResults.size() > 0) {
            if (LocalManager.getInstance().getCurrProject() == null) {
                mModel.updUserCurrentProj(mResults.get(0), this);
            }
        } else {
            mWorkFragmentView.showNoneView(View.VISIBLE);
            mWorkFragmentView.showWorkMore(View.GONE);
            mWorkFragmentView.setTitle("工作台");
            mWorkFragmentView.getFlowLayout().setVisibility(View.GONE);

        }
    }

    /**
     * Only logged; the view is left as it is.
     */
    @Override
    public void onGetAllProjsError(String error) {
        LogUtil.e("获取项目信息失败  \n" + error);
    }

    @Override
    public void onUpdCurrentProjSuccess(ProjectBean bean) {
        // The binding is saved and the bean stored before initWorkView, because initWorkView reads
        // the current project back from LocalManager.
        LocalManager.getInstance().updateBindProject(bean.No);
        LocalManager.getInstance().storeCurrProject(bean);
        initWorkView();
    }

    @Override
    public void onUpdCurrentProjError(String error) {
        LogUtil.e("更新绑定的项目失败 \n" + error);
    }

    /**
     * When the check passes, the stored code picks the screen to open; DECIDE_UPD_PROJ has no case
     * here, so a pass with that code opens nothing.
     */
    @Override
    public void onCheckProjExistUserSuccess(boolean result) {
        if (result) {
            switch (currentDecide) {
                case DECIDE_MAMAGE_PROJ: // 管理项目
                    startManageProj(mContext);
                    break;
                case DECIDE_CREATE_REPORT: //创建报告
                    startCreateReport();
                    break;
                case DECIDE_DRAFTS: //草稿
                    startDrafts();
                    break;
                case DECIDE_PENDING_REPORT: //待处理报告
                    startPending();
                    break;
                case DECIDE_DEALING_REPORT: //处理中报告
                    startDealing();
                    break;
                case DECIDE_ALREADY_FINISH_REPORT: //已完结报告
                    startAlreadyFinish();
                    break;
                case DECIDE_ALREADY_PRESENT_REPORT: //已提出报告
                    startAlreadyPresent();
                    break;
                case DECIDE_REPORT_LIB: //报告库
                    startReportLib();
                    break;

            }
        } else {
            // Switched before the dialog is shown so that parseDecideClick, which acts on this
            // code, opens the switch screen.
            currentDecide = DECIDE_UPD_PROJ;
            mWorkFragmentView.showDecideDialog(UIUtil.getString(R.string.proj_not_exit_user));
        }
    }

    @Override
    public void onCheckProjExistUserError(String error) {
        // The view shows the check error with the raw error text appended on a new line.
        mWorkFragmentView.showWarningDialog(UIUtil.getString(R.string.check_proj_exit_user_error) + "\n " + error);
    }

    /**
     * This starter and the ones below it open report screens from mContext with no result
     * expected; they are reached only after a passed membership check.
     */
    private void startCreateReport() {
        Intent intent = new Intent(mContext, CreateReportActivity.class);
        mContext.startActivity(intent);
    }

    private void startDrafts() {
        Intent intent = new Intent(mContext, DraftsActivity.class);
        mContext.startActivity(intent);
    }

    private void startPending() {
        Intent intent = new Intent(mContext, PendingActivity.class);
        mContext.startActivity(intent);
    }

    private void startDealing() {
        Intent intent = new Intent(mContext, DealingActivity.class);
        mContext.startActivity(intent);
    }

    private void startAlreadyPresent() {
        Intent intent = new Intent(mContext, AlreadyPresentActivity.class);
        mContext.startActivity(intent);
    }

    private void startAlreadyFinish() {
        Intent intent = new Intent(mContext, AlreadyFinishActivity.class);
        mContext.startActivity(intent);
    }

    private void startReportLib() {
        Intent intent = new Intent(mContext, ReportLibActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * Because the subscription is sticky, the last posted event is also delivered as soon as this
     * presenter registers, so the three count requests can run again right after the constructor.
     * The title is set to the project's Name here without the empty-name fallback that
     * initWorkView uses.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void toUpdView(UpdWorkViewEvent event) {
        getUnReadFinishCount();
        getUnReadDealingCount();
        getAllProjPendingCount();
        if (LocalManager.getInstance().getCurrProject() != null) {
            mWorkFragmentView.setTitle(LocalManager.getInstance().getCurrProject().Name);
        }
    }

    /**
     * Not sticky, so only events posted while registered arrive; projects are refetched only when
     * none is bound, and the toast is shown in every case.
     */
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void updateProject(UpdWorkProjectEvent event) {
        if (LocalManager.getInstance().getCurrProject() == null) {
            getAllProjs();
        }
        ToastUtil.show("您加入的项目信息有变动");
    }


    /*
     *******************获取红点数********************
     */

    /**
     * 获取所有项目的待处理报告数量
     */
    private void getAllProjPendingCount() {
        // Both checks are needed because the request sends the user's No; this one runs only while
        // a project is bound, even though it counts pending reports across all projects.
        if (LocalManager.getInstance().getCurrProject() == null) {
            return;
        }
        if (LocalManager.getInstance().getUserBean() == null) {
            return;
        }
        mModel.getAllProjPendingCount(LocalManager.getInstance().getUserBean().No, this);
    }

    /**
     * 获取当前项目的未读处理中报告数量
     */
    private void getUnReadDealingCount() {
        // Sends both the user's No and the current project's No, so it returns early if either one
        // is missing.
        if (LocalManager.getInstance().getCurrProject() == null) {
            return;
        }
        if (LocalManager.getInstance().getUserBean() == null) {
            return;
        }
        mModel.getUnReadProjDealingCount(LocalManager.getInstance().getUserBean().No,
                LocalManager.getInstance().getCurrProject().No, this);
    }

    /**
     * 获取当前项目的未读完结报告
     */
    private void getUnReadFinishCount() {
        if (LocalManager.getInstance().getCurrProject() == null) {
            return;
        }
        if (LocalManager.getInstance().getUserBean() == null) {
            return;
        }
        mModel.getUnReadProjFinishCount(LocalManager.getInstance().getUserBean().No,
                LocalManager.getInstance().getCurrProject().No, this);
    }


    /**
     * Each array entry holds ProjectNo and ReportCount. The entry matching the current project
     * sets the badge, and all others are summed. Example: current No 7 and entries {7,3}, {9,2},
     * {12,4} give currentCount 3 and otherCount 6. If the current project appears twice, the last
     * entry wins.
     */
    @Override
    public void onGetAllProjPendingReportCountSuccess(String result) {
        // Checked again because the project may have been cleared between the request and this
        // reply.
        if (LocalManager.getInstance().getCurrProject() == null) {
            return;
        }
        JSONArray resultArray = JSONArray.parseArray(result);
        //当前报告记录条数
        int currentCount = 0;
        //其他项目的记录条数
        int otherCount = 0;
        for (int i = 0; i < resultArray.size(); i++) {
            JSONObject jsonObject = (JSONObject) resultArray.get(i);
            if (jsonObject.getInteger("ProjectNo").intValue() == LocalManager.getInstance().getCurrProject().No) {
                currentCount = jsonObject.getInteger("ReportCount");
            } else {
                otherCount += jsonObject.getInteger("ReportCount").intValue();
            }
        }
        // Child 1 is the pending cell, by the order of lables; it gets a numeric badge, and the
        // same count is posted as MainCount with 1 as its first value.
        FlowItemView itemView = (FlowItemView) mFlowLayout.getChildAt(1);
        itemView.setBadge(currentCount);
        EventBus.getDefault().post(new MainCount(1, currentCount));
        mWorkFragmentView.setWorkMoreText(otherCount);
        // Stored so the next initPopupWindow can show a red point on the switch action.
        mOtherProjPendingCount = otherCount;
    }

    /**
     * Errors are ignored, so the badges keep their last values.
     */
    @Override
    public void onGetAllProjPendingReportCountError(String error) {

    }

    /**
     * The single-project pending count is not shown; the pending badge is set only from the
     * all-projects response.
     */
    @Override
    public void onGetSingleProjPendingReportCountSuccess(int result) {

    }

    @Override
    public void onGetSingleProjPendingReportCountError(String error) {

    }

    @Override
    public void onGetUnReadSingleProjDealingReportCountSuccess(int result) {
        // Child 2 is the in-progress cell; it shows only a dot, not a number, when any unread
        // report exists.
        FlowItemView itemView = (FlowItemView) mFlowLayout.getChildAt(2);
        itemView.showPoint(result > 0);
    }

    /**
     * Errors are ignored, so the dot keeps its previous state.
     */
    @Override
    public void onGetUnReadSingleProjDealingReportCountError(String error) {

    }

    @Override
    public void onGetUnReadSingleProjFinishReportCountSuccess(int result) {
        // Child 5 is the finished cell; it shows a dot when any unread finished report exists.
        FlowItemView itemView = (FlowItemView) mFlowLayout.getChildAt(5);
        itemView.showPoint(result > 0);
    }

    /**
     * Errors are ignored, so the dot keeps its previous state.
     */
    @Override
    public void onGetUnReadSingleProjFinishReportCountError(String error) {

    }
}
