/*
 * Shows a home feed as a pull-to-refresh list with a rotating banner header, content items,
 * inserted tag rows and ad flags. loadIndex fetches the index for the user's province, and
 * applyNewSquare stores the tags, rebuilds the banner and replaces the list through setFirstData.
 * Scrolling near the end calls getMoreData, which pages with the cursor fields set by
 * applyNormalContents and appends through appendMoreData. Both paths filter items with
 * removeInvalidContents, whose seenTargetIds carries across pages to drop duplicates, then run
 * setAd and setTheme. Item clicks open a share popup that can delete or report, and banner clicks
 * of target type "5" launch or download an app.
 */
package cc.zenrirex.app.fragments.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cc.zenrirex.app.R;
import cc.zenrirex.app.adapter.square.SquareAdapter;
import cc.zenrirex.app.async_tasks.SharePostAsyncTask;
import cc.zenrirex.app.helper.AdHelper;
import cc.zenrirex.app.helper.LocationHelper;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.model.MapLocation;
import cc.zenrirex.app.model.NoneResponse;
import cc.zenrirex.app.model.ad.AdItem;
import cc.zenrirex.app.model.home.NewSquareBean;
import cc.zenrirex.app.model.home.NormalContentsBean;
import cc.zenrirex.app.model.home.NormalContentsResponse;
import cc.zenrirex.app.model.home.SquareBannerBean;
import cc.zenrirex.app.model.home.SquareContentsBean;
import cc.zenrirex.app.model.home.SquareTagsBean;
import cc.zenrirex.app.model.post.DeletePost;
import cc.zenrirex.app.model.share.EShareType;
import cc.zenrirex.app.model.share.ShareData;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.network.HttpClient;
import cc.zenrirex.app.network.NetClient;
import cc.zenrirex.app.service.APKUtils;
import cc.zenrirex.app.service.DownloadNotification;
import cc.zenrirex.app.service.DownloadService;
import cc.zenrirex.app.ui.view.CustomDialog;
import cc.zenrirex.app.util.CommonUtil;
import cc.zenrirex.app.util.FileUtil;
import cc.zenrirex.app.util.ToastUtil;
import cc.zenrirex.app.views.CustomHintDialog;
import cc.zenrirex.app.views.MultiStateView;
import cc.zenrirex.app.views.NewLocalImageHolderView;
import cc.zenrirex.app.views.SharePopup;
import cc.zenrirex.app.views.WaveHeader;
import cc.zenrirex.core.common.utils.LocalDisplay;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.thin.downloadmanager.DownloadRequest;
import com.thin.downloadmanager.DownloadStatusListenerV1;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NewSquareBannerFragment extends HomeBaseFragment{

	public Unbinder unbinder;
	@BindView(R.id.recyclerView)
	public RecyclerView recyclerView;
	@BindView(R.id.refresh)
	public PtrClassicFrameLayout refresh;
	@BindView(R.id.multiStateView)
	public MultiStateView multiStateView;
	@BindView(R.id.id_stickynavlayout_topview)
	public LinearLayout idStickynavlayoutTopview;
	public ConvenientBanner banner;
	@BindView(R.id.ll_container)
	public LinearLayout llContainer;

	/**
	 * Pages handed to the banner in setupBanners; may hold an ad placeholder at index 2 besides
	 * the server banners.
	 */
	public List<SquareBannerBean> banners = new ArrayList<>();
	public List<SquareTagsBean> tags;
	/**
	 * The same list object is given to SquareAdapter in initView and to setNewData, so it is
	 * always changed in place and the adapter is notified afterwards.
	 */
	public List<SquareContentsBean> contents = new ArrayList<>();
	/**
	 * Target ids kept since the last first-page load; it spans every appended page so a repeat on
	 * a later page is dropped, and setFirstData clears it.
	 */
	public List<String> seenTargetIds = new ArrayList<>();
	public TabInterface tabInterface;

	public NewSquareBean newSquareBean;
	public SquareAdapter adapter;
	public ShareData shareData;

	/**
	 * Stops getMoreData from starting a second request while one is pending; both callbacks reset
	 * it.
	 */
	public boolean isLoadingMore;
	/**
	 * Paging cursor copied from the last NormalContentsBean and sent back on the next getMoreData
	 * call; null until an index or page has been applied.
	 */
	public String page, caId, caIdAlt, gid;

	public AdItem bannerAd;
	public AdItem squareAd;

	public DownloadService downloadService;
	public DownloadNotification downloadNotification;
	/**
	 * Set while an APK download runs, so a second banner click or dialog confirm does not start
	 * another one.
	 */
	public boolean isDownloading = false;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_new_square_banner, container, false);
		// Kept so the bindings can be released in onDestroy.
		unbinder = ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The banner exists only once initView has run; stopping here ends the auto-turning
		// started in setupBanners.
		if (banner != null) {
			banner.stopTurning();
		}
	}

	@Override
	public void onDestroy() {
		// After the requests are disposed, so that a late answer finds its views.
		super.onDestroy();
		if (unbinder != null) {
			unbinder.unbind();
		}
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// initData comes first so squareAd is already looked up when initView builds SquareAdapter
		// with it.
		initData();
		initView();
	}

	public final void initData() {
		//初始化广告
		bannerAd = AdHelper.getInstance().findAdItem("banner");
		squareAd = AdHelper.getInstance().findAdItem("square");

		loadIndex(false);
	}

	public final void initView() {

		final WaveHeader waveHeader = new WaveHeader(getActivity());
		refresh.setHeaderView(waveHeader);
		refresh.addPtrUIHandler(waveHeader);
		refresh.setLoadingMinTime(1000);
		refresh.setPtrHandler(new PtrHandler() {
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				// Allows a pull only while the recycler view is scrolled to its top.
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, recyclerView, header);
			}

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// A pull reloads the whole index, which replaces the list and resets paging and
				// duplicate tracking.
				loadIndex( false);
			}
		});
		refresh.setKeepHeaderWhenRefresh(true);
		refresh.setLastUpdateTimeRelateObject(this);
		refresh.setResistance(1.7f);
		refresh.setRatioOfHeaderHeightToRefresh(1.2f);
		refresh.setDurationToClose(200);
		refresh.setDurationToCloseHeader(1000);
		// With this off, the refresh starts when the user releases past 1.2 header heights rather
		// than as soon as that distance is reached.
		refresh.setPullToRefresh(false);
		refresh.setKeepHeaderWhenRefresh(true);

		banner = new ConvenientBanner(getActivity());
		LinearLayout.LayoutParams LayoutParams =
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LocalDisplay.dpToPx(160.0F));//这里的160是你给广告的高度，自己根据实际情况定
		banner.setLayoutParams(LayoutParams);
		adapter = new SquareAdapter(getActivity(), contents, recyclerView, squareAd);
		// setupBanners removes every header and re-adds this one only when banners arrive, so an
		// index with no banners leaves the list without a header.
		adapter.addHeaderView(banner);
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		recyclerView.setAdapter(adapter);
		adapter.getLoadMoreModule().setOnLoadMoreListener(() -> getMoreData());
		adapter.getLoadMoreModule().setPreLoadNumber(5);//距离倒数第 n条时触发
		adapter.setOnListItemClickListener(contentsBean -> showSharePopup(contentsBean));

		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				// State 0 is RecyclerView.SCROLL_STATE_IDLE; dragging and settling both report
				// scrolling to the tab host.
				if(newState == 0){
					if(tabInterface !=null){
						tabInterface.onScrollIdle();
					}
				}else{
					if(tabInterface!=null){
						tabInterface.onScrolling();
					}
				}

			}
		});
	}


	public final void loadIndex( boolean scrollTo) {
		MapLocation location = LocationHelper.getLocation(mContext);
		// Strips "省" and "市" from the province so the request gets the bare name, e.g. "广东省"
		// becomes "广东"; with no stored location an empty name is sent.
		String cityName=location!=null?location.getProvince().replaceAll("省","").replaceAll("市",""):"";
		bind(httpClient.newIndex(cityName), new ActionRespone<NewSquareBean>() {
			@Override
			public void onError(Errors errors) {
				refresh.refreshComplete();
				toast(errors.getResponeMessage());
				// A failed reload keeps the list visible when an earlier index was shown, and
				// shows the error page only when nothing has loaded yet.
				if (newSquareBean == null) {
					multiStateView.setViewState(MultiStateView.ViewState.ERROR);
				} else {
					multiStateView.setViewState(MultiStateView.ViewState.CONTENT);
				}
			}

			@Override
			public void onNext(NewSquareBean response) {
				multiStateView.setViewState(MultiStateView.ViewState.CONTENT);
				refresh.refreshComplete();
				if (response != null) {
					new Thread(new Runnable() {
						@Override
						public void run() {

						}
					}).start();
					applyNewSquare(response);
				}
			}
		});
	}

	public final void applyNewSquare(NewSquareBean response){
		// Stored before the null check, so a null response also clears the saved index.
		newSquareBean = response;
		if(response==null){
			return;
		}

		//tabs
		tags = response.getTags();
		//banner
		setupBanners(response.getBanners());
		//contents
		if (response.getRecommend() != null && response.getRecommend().getNormalContents() != null) {
			// When recommend or its normal contents are missing, the list and paging cursor keep
			// their previous values.
			NormalContentsBean normalContentsBean = response.getRecommend().getNormalContents();
			applyNormalContents(normalContentsBean);
			setFirstData(normalContentsBean.getContents());
		}
	}

	public final void showSharePopup(final SquareContentsBean bean) {

		SharePopup popup = new SharePopup(getActivity());
		// Type "0" builds a post share; every other type is read as a video post. The report
		// button is hidden only for a logged-in user who authored the item.
		if (bean.getTargetType().equals("0")) {
			shareData = new ShareData(getString(R.string.zujifotoplace), bean.getPost().getContent(), bean.getPost().getShareLink(), EShareType.POST, bean.getPost().getBigUrl());
			shareData.setImageUrl(bean.getPost().getBigUrl());
			shareData.setUserId(bean.getPost().getUid());
			shareData.setUserName(bean.getPost().getNickName());
			if(bean.getPost().getUid()!=null && (UserHelper.getInstance().isLoggedIn()&&UserHelper.getInstance().getUid().equals(bean.getPost().getUid()))){
				popup.updateReportButton(false);
			}else {
				popup.updateReportButton(true);
			}
		} else {
			shareData = new ShareData(getString(R.string.zujifotoplace), bean.getVideoPost().getContent(), CommonUtil.getVideoShareUrl(bean.getVideoPost().getVpId()), EShareType.VIDEO_POST, bean.getVideoPost().getCoverPath());
			shareData.setImageUrl(bean.getVideoPost().getCoverPath());
			shareData.setUserId(bean.getVideoPost().getUid());
			shareData.setUserName(bean.getVideoPost().getNickName());
			if(bean.getVideoPost().getUid()!=null && (UserHelper.getInstance().isLoggedIn()&&UserHelper.getInstance().getUid().equals(bean.getVideoPost().getUid()))){
				popup.updateReportButton(false);
			}else {
				popup.updateReportButton(true);
			}
			popup.reset();
		}
		popup.setOnShareItemClick(new SharePopup.IOnShareItemClick() {
			@Override
			public void onShare(ShareData shareData, String action) {
				new SharePostAsyncTask(mContext.getApplicationContext(), shareData, action).execute();
			}

			@Override
			public void onReport() {
				// The same button deletes for the author and reports for anyone else; uid stays
				// empty for types other than "0" and "2".
				String uid = "";
				if (bean.getTargetType().equals("0")) {
					uid = bean.getPost().getUid();
				} else if (bean.getTargetType().equals("2")) {
					uid = bean.getVideoPost().getUid();
				}
				if (uid != null&&UserHelper.getInstance().getUid().equals(uid)) {
					CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
					builder.setTitle(getString(R.string.tips));
					builder.setMessage(getString(R.string.delete_hint));
					builder.setPositiveButton(getString(R.string.sure), new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									if (bean.getTargetType().equals("0")) {
										NetClient.getInstance().postDelete(bean.getPost().getPostId()).subscribe(new ActionRespone<String>() {
											@Override
											public void onError(Errors errors) {
												toast(errors.getResponeMessage());
											}

											@Override
											public void onNext(String response) {
												ToastUtil.show(getActivity(), getString(R.string.delete_success));
												// The list may have been replaced by a refresh while
												// the request ran, so the bean is removed only if
												// still present; only post deletion also posts a
												// DeletePost event.
												if (contents.contains(bean)) {
													EventBus.getDefault().post(new DeletePost(bean.getPost().getPostId()));
													contents.remove(bean);
													adapter.notifyDataSetChanged();
												}
											}
										});
									} else if(bean.getTargetType().equals("2")){
										HttpClient.getInstance().deleteVideoPost(bean.getVideoPost().getVpId()).subscribe(new ActionRespone<NoneResponse>() {
											@Override
											public void onNext(NoneResponse response) {
												ToastUtil.show(getActivity(), getString(R.string.delete_success));
												if (contents.contains(bean)) {
													contents.remove(bean);
													adapter.notifyDataSetChanged();
												}
											}

											@Override
											public void onError(Errors errors) {
												toast(errors.getResponeMessage());
											}
										});
									}
								}
							}
					);
					builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							}
					);
					builder.create().show();
				} else {
					// The success toast is shown before the request is sent, and its result is not
					// checked.
					toast(getString(R.string.report_success));
					String type = "";
					// Maps "0" to "post" and "2" to "video"; any other type is reported with an
					// empty type.
					switch (bean.getTargetType()) {
						case "0":
							type = "post";
							break;
						case "2":
							type = "video";
							break;
					}
					NetClient.getInstance().illegalReport(type, bean.getTargetId()).subscribe(new ActionRespone<String>() {
						@Override
						public void onError(Errors errors) {

						}

						@Override
						public void onNext(String response) {
						}
					});
				}
			}
		});
		popup.showShare(llContainer, shareData);
	}

	public final void setupBanners(List<SquareBannerBean> squareBannerBeans) {
		// Clearing headers first keeps repeated index loads from stacking banners.
		adapter.removeAllHeaderView();
		if (squareBannerBeans != null && squareBannerBeans.size() > 0) {
			adapter.addHeaderView(banner);

			banners.clear();
			banners.addAll(squareBannerBeans);
			//判断是否添加广告条幅
			if ((AdHelper.getInstance().isFpAd(bannerAd) || AdHelper.getInstance().isInterstitialAd(bannerAd)) && banners.size() > 2) {
				SquareBannerBean squareBannerBean = new SquareBannerBean();
				squareBannerBean.setAd(true);
				banners.add(2, squareBannerBean);
			}
			NewLocalImageHolderView.CallBack callBack = new NewLocalImageHolderView.CallBack() {
				@Override
				public void onBannerClick(SquareBannerBean bannerBean) {
					if(bannerBean!=null){
						switch (bannerBean.getTargetType()) {
							case "5":
								// Created on first use and reused by later banner clicks.
								if(downloadService==null){
									downloadService = new DownloadService();
								}
								if(downloadNotification==null){
									downloadNotification = new DownloadNotification(requireContext());
								}
								// An app that is already installed and launchable is opened;
								// otherwise a download is offered.
								boolean isLaunch=launchApp(bannerBean.getPackageName());
								if(!isLaunch){
									// On Android O and later without install permission the
									// settings screen is opened, and the flow goes on to the
									// download dialog.
									if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.O&&!APKUtils.canInstallApk(requireContext())) {
										toast("请先去设置里面设置安装权限");
										APKUtils.openInstallPermissionSetting(requireContext(),1500);
									}
									if(isDownloading){
										toast("正在下载~~");
										return;
									}
									new CustomHintDialog.Builder(requireContext())
											.setContentLayout(R.layout.dialog_download)
											.setPositiveButton(new DialogInterface.OnClickListener() {
												@Override
												public void onClick(DialogInterface dialog, int which) {
													// Storage permission is asked for on each confirm;
													// only a grant leads to the download.
													AndPermission.with(requireContext())
															.runtime()
															.permission(Permission.Group.STORAGE)
															.onGranted(permissions -> {downloadApp(bannerBean, permissions);})
															.onDenied(permissions -> {showSettingDialog(permissions);})
															.start();
												}

												private  void downloadApp(SquareBannerBean bannerBean, List<String> permissions){
													// Checked again because the dialog can be confirmed
													// again while a download is running.
													if(isDownloading){
														return;
													}
													isDownloading = true;
													toast("开始下载~~");
													try {
														// Clears the old APK folder before downloading; a
														// failed delete is only logged.
														FileUtil.deleteFolder(FileUtil.getAPKFile(requireContext()));
													}catch (Exception e){
														e.printStackTrace();
													}

													downloadService.startDownload(FileUtil.getAPKFile(requireContext()),bannerBean.getUrl(),this, new DownloadStatusListenerV1() {
														@Override
														public void onDownloadComplete(DownloadRequest downloadRequest) {
															// Completion and failure both clear the flag and the
															// notification, so a later click can start a new
															// download.
															isDownloading = false;
															downloadNotification.cancelNotification(bannerBean.getUrl());
															// Install permission is checked again here since the
															// user may still not have granted it.
															if (Build.VERSION.SDK_INT >=Build.VERSION_CODES.O) {
																if(!APKUtils.canInstallApk(requireContext())) {
																	ToastUtil.show(requireContext(),"请先去设置里面设置安装权限");
																	APKUtils.openInstallPermissionSetting(requireContext(),1500);
																}else {
																	APKUtils.installApk(requireContext(),downloadRequest.getDestinationURI().getPath());
																}
															} else {
																APKUtils.installApk(requireContext(),downloadRequest.getDestinationURI().getPath());
															}
														}

														@Override
														public void onDownloadFailed(DownloadRequest downloadRequest, int errorCode, String errorMessage) {
															isDownloading = false;
															downloadNotification.cancelNotification(bannerBean.getUrl());
														}

														@Override
														public void onProgress(DownloadRequest downloadRequest, long totalBytes, long downloadedBytes, int progress) {
															isDownloading = true;
															// progress is a percentage, so the notification gets
															// a maximum of 100.
															downloadNotification.updateProgress(bannerBean.getUrl(),100,progress);
														}
													});
												}

												private  void showSettingDialog(List<String> permissions){
													toast("下载安装包需要存储权限");
												}
											}).create().show();
								}
								break;
						}
					}
				}
			};
			banner.setPages(new CBViewHolderCreator() {
				@Override
				public Holder createHolder(View itemView) {
					// Each page holder gets bannerAd so it can draw the ad placeholder, and the
					// shared callback for clicks.
					NewLocalImageHolderView holderView = new NewLocalImageHolderView(itemView, mContext,bannerAd,banner);
					holderView.setCallBack(callBack);
					return holderView;
				}

				@Override
				public int getLayoutId() {
					return R.layout.view_banner;
				}
			}, banners).setPageIndicator(new int[]{R.drawable.square_banner_dot, R.drawable.square_banner_dot_activated});
			// Advances a page every 5000 ms until onDestroyView stops it.
			banner.startTurning(5000L);

		}
	}

	//去除不必要的数据
	public final void removeInvalidContents(List<SquareContentsBean> contentsBeans) {
		//去重
		Iterator<SquareContentsBean> iterator = contentsBeans.iterator();
		// Filters the given list in place: a type "0" item with no post, a type "2" item with no
		// video post, every type "1" item, and any id already seen. Ids are recorded even for
		// dropped items, e.g. ids a, b, a leave a, b, and a next page of b, c leaves only c.
		while (iterator.hasNext()) {
			SquareContentsBean value = iterator.next();
			String tId = value.getTargetId();
			boolean isRemove = false;
			if (value.getTargetType().equals("0") && value.getPost() == null) {
				isRemove = true;
			}
			if (value.getTargetType().equals("2") && value.getVideoPost() == null) {
				isRemove = true;
			}
			if (value.getTargetType().equals("1")) {
				isRemove = true;
			}
			if (!seenTargetIds.contains(tId)) {
				seenTargetIds.add(tId);
			} else {
				isRemove = true;
			}
			if (isRemove) {
				iterator.remove();
			}
		}
	}

	public final void appendMoreData(List<SquareContentsBean> squareContentsBeans) {
		// An empty or null page means the server has nothing more, so loading ends.
		if (squareContentsBeans == null || squareContentsBeans.size() == 0) {
			adapter.getLoadMoreModule().loadMoreComplete();
			adapter.getLoadMoreModule().loadMoreEnd();
			return;
		}
		Log.d("refreshMore--more", "before:" + squareContentsBeans.size());
		removeInvalidContents(squareContentsBeans);
		Log.d("refreshMore--more", "after:" + squareContentsBeans.size());
		// A page made only of duplicates or invalid items also ends loading.
		if (!squareContentsBeans.isEmpty()) {
			setAd(squareContentsBeans);
			this.contents.addAll(squareContentsBeans);
			// Runs over the whole list so the tag rows are laid out again for its new length.
			setTheme(this.contents);
			adapter.notifyDataSetChanged();
			adapter.getLoadMoreModule().loadMoreComplete();
		} else {
			adapter.getLoadMoreModule().loadMoreEnd(true);
		}
	}


	/**
	 * Flags items by their index within this page, not the whole list. A displayable square ad
	 * marks index 6 when there are more than six items; a banner or popup ad marks 1, 3 and 7 when
	 * there are more than 2, 4 and 8, e.g. five items mark 1 and 3.
	 */
	private void setAd(List<SquareContentsBean> squareContentsBeans) {
		if (squareContentsBeans==null)
			return;
		//广场广告
		if (AdHelper.getInstance().isDisplayable(squareAd)) {
			if(squareContentsBeans.size()>6) {
				squareContentsBeans.get(6).setContainAd(true);
			}
		}
		//条幅
		if (AdHelper.getInstance().isBannerAd(squareAd)||AdHelper.getInstance().isPopupAd(squareAd)) {
			if(squareContentsBeans.size()>2) {
				squareContentsBeans.get(1).setContainAd(true);
			}
			if(squareContentsBeans.size()>4) {
				squareContentsBeans.get(3).setContainAd(true);
			}
			if(squareContentsBeans.size()>8) {
				squareContentsBeans.get(7).setContainAd(true);
			}
		}
	}

	public final void setFirstData(List<SquareContentsBean> squareContentsBeans) {
		// An empty first page leaves the current list and seen ids untouched.
		if (squareContentsBeans == null || squareContentsBeans.size() == 0) {
			return;
		}
		// Resets duplicate tracking so a refresh does not drop the new first page as repeats.
		contents.clear();
		seenTargetIds.clear();

		Log.d("refreshMore--first", "before:" + squareContentsBeans.size());
		removeInvalidContents(squareContentsBeans);
		Log.d("refreshMore--first", "after:" + squareContentsBeans.size());
		setAd(squareContentsBeans);
		this.contents.addAll(squareContentsBeans);
		setTheme(this.contents);
		adapter.setNewData(contents);
		adapter.notifyDataSetChanged();
	}

	private void setTheme(List<SquareContentsBean> squareContentsBeans) {
		if (squareContentsBeans==null)
			return;
		Iterator<SquareContentsBean> iterator=squareContentsBeans.iterator();
		while (iterator.hasNext()){
			SquareContentsBean bean=iterator.next();
			// Removes tag rows from an earlier pass before they are inserted again.
			if(bean.getTargetType()=="4"){
				iterator.remove();
			}
		}
		//标签
		int needAddCount=tags==null?0:Math.min(squareContentsBeans.size()/10, tags.size());
		int count=0;
		for (int i=1; i<=needAddCount&&count<=9; i++){
			count++;
			SquareTagsBean tag = tags.get(i-1);
			SquareContentsBean themeBean = new SquareContentsBean();
			themeBean.setTag(tag);
			themeBean.setTargetType("4");
			themeBean.setTargetId(tags.get(i-1).getTag());
			// count equals i, so rows go in at 9, 20, 31 and on, each after the earlier inserts
			// have shifted the list: nine items, a tag row, then ten items per row. E.g. 25 items
			// and 3 tags give two rows, at 9 and 20.
			squareContentsBeans.add(i*10+(count-1)-1,themeBean);
		}
	}

	private void getMoreData() {
		if (isLoadingMore) {
			return;
		}

		isLoadingMore = true;

		// Sends back the cursor saved from the last index or page.
		bind(httpClient.newSquareRecommend(page, caId,caIdAlt, gid),

				new ActionRespone<NormalContentsResponse>() {
					@Override
					public void onError(Errors errors) {
						isLoadingMore = false;
						refresh.refreshComplete();
						adapter.getLoadMoreModule().loadMoreFail();
						// With no network the error page replaces the list even if items are
						// shown; other errors keep the list and show a toast.
						if (errors.getStatus() == Errors.NO_NETWORK) {
							multiStateView.setViewState(MultiStateView.ViewState.ERROR);
						} else {
							multiStateView.setViewState(MultiStateView.ViewState.CONTENT);
							toast(errors.getResponeMessage());
						}
					}

					@Override
					public void onNext(NormalContentsResponse response) {
						isLoadingMore = false;
						if (response == null) {
							adapter.getLoadMoreModule().loadMoreComplete();
							adapter.getLoadMoreModule().loadMoreEnd();
							return;
						}
						// The cursor is updated before the items are appended, so the next scroll
						// asks for the following page.
						applyNormalContents(response.getNormalContent());
						List<SquareContentsBean> normalContentsBeans = response.getNormalContent().getContents();
						appendMoreData(normalContentsBeans);
					}
				});
	}

	public final void applyNormalContents(NormalContentsBean normalContentsBean) {
		page = normalContentsBean.getPage();
		caId = normalContentsBean.getCaId();
		caIdAlt = normalContentsBean.getCaId();
		gid = normalContentsBean.getGid();
	}

	@Override
	public void refresh() {
		if (refresh != null) {
			// The null check skips the call before the view is bound; scrolling to the top first
			// lets the header show, and autoRefresh then triggers onRefreshBegin, which reloads
			// the index.
			recyclerView.scrollToPosition(0);
			refresh.autoRefresh();
		}
	}

	public final boolean launchApp(String packageName) {
		// Returns true only when a launch intent exists, resolves to an activity and starts
		// without an exception.
		if (!TextUtils.isEmpty(packageName)) {
			Intent launchIntent = null;
			try {
				if ((launchIntent = requireContext().getPackageManager().getLaunchIntentForPackage(
						packageName)) == null) {
					return false;
				} else {
					// Clears the data and sets ACTION_VIEW and FLAG_ACTIVITY_NEW_TASK before
					// checking again that an activity can handle the intent.
					launchIntent.setData(Uri.EMPTY);
					launchIntent.setAction(Intent.ACTION_VIEW);
					launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					if (launchIntent.resolveActivity(requireContext().getPackageManager()) == null) {
						return false;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
			try {
				requireContext().startActivity(launchIntent);
			} catch (Exception e) {
				return false;
			}
			return true;
		}
		return false;
	}
	/**
	 * The listener is told when the list stops scrolling and when it starts.
	 */
	public void setTabInterface(TabInterface tabInterface){
		this.tabInterface=tabInterface;
	}
}
