/*
 * Shows a sliding bottom panel with a horizontal row of followed users and, for the selected user,
 * a horizontal row of stickers drawn from that user's dressed products. Selecting a user loads the
 * user's dressed products, either from preferences for the signed-in user or from the server, and
 * keeps them in productCache by row position. loadPageAdapter then fills a per-position adapter
 * from the shared default sticker list and reuses PNG files already on disk. Tapping a sticker
 * that has no image calls startSpineSession, which creates a SpineInterface renderer once;
 * downloadStickers then renders the missing stickers one after another. A busy flag lets only one
 * run go at a time, positions tapped in the meantime wait in pendingIndexes, and all network
 * subscriptions are collected in disposables so release() can dispose them.
 */
package cc.zenrirex.app.ui.spine.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.db.dao.SpineDressedDao;
import cc.zenrirex.app.db.dao.impl.SpineDressedDaoImpl;
import cc.zenrirex.app.helper.PreferencesHelper;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.model.spine.ProductShopCatList;
import cc.zenrirex.app.model.spine.ProductShopCatList.ProductBean;
import cc.zenrirex.app.model.spine.ProductShopCatList.ProductSingles;
import cc.zenrirex.app.model.spine.Sku;
import cc.zenrirex.app.model.spine.SpineFollowing;
import cc.zenrirex.app.model.spine.StickerList;
import cc.zenrirex.app.model.spine.StickerList.Sticker;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.network.HttpClient;
import cc.zenrirex.app.ui.spine.SpineInterface;
import cc.zenrirex.app.ui.spine.SpineUtil;
import cc.zenrirex.app.ui.spine.adapter.SpineStickerFriendRecyclerAdapter;
import cc.zenrirex.app.ui.spine.adapter.SpineStickerImageRecyclerAdapter;
import cc.zenrirex.app.util.FileUtil;
import cc.zenrirex.app.util.GsonUtils;
import cc.zenrirex.app.util.ToastUtil;
import cc.zenrirex.app.util.glide.GlideApp;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class SpineStickerImage extends ConstraintLayout {

    public View rootView;
    public RecyclerView stickerView;
    public RecyclerView friendView;
    public SpineStickerImageClick clickListener;
    public CompositeDisposable disposables;
    public SpineStickerFriendRecyclerAdapter friendAdapter;
    public Animation showAnimation;
    public Animation hideAnimation;
    /**
     * Guards loadFollowing so that two following requests never overlap; it is cleared on both
     * success and error.
     */
    public AtomicBoolean loading = new AtomicBoolean(false);
    /**
     * Next following page to request, starting at 1 and advanced after each successful load.
     */
    public AtomicInteger page = new AtomicInteger(1);
    /**
     * Last following page that loaded; once it is above 0, loadFollowing returns at once, so only
     * the first page is ever fetched.
     */
    public AtomicInteger loadedPage = new AtomicInteger(0);
    /**
     * One sticker adapter per friend row position; entry 0 is created in init so the sticker list
     * has an adapter before any user is picked.
     */
    public ConcurrentMap<Integer, SpineStickerImageRecyclerAdapter> adapterCache = new ConcurrentHashMap<>();
    /**
     * Dressed products per friend position; whether an entry exists decides if selectUser asks the
     * server, and downloadStickers stops when it is missing.
     */
    public ConcurrentMap<Integer, List<ProductBean>> productCache = new ConcurrentHashMap<>();
    public Handler handler;
    public SpineStickerImageRecyclerAdapter.SpineStickerImageInterface stickerImageListener;
    /**
     * Positions whose rendering was asked for while busy was set; as a set, repeated taps on one
     * position collapse into one entry.
     */
    public Set<Integer> pendingIndexes = new HashSet<>();
    public SpineInterface spineInterface;
    public Map<String, String> maleAttachments;
    public Map<String, String> femaleAttachments;
    /**
     * True from the moment a session starts setting up or rendering until its run ends or the
     * renderer fails.
     */
    public AtomicBoolean busy = new AtomicBoolean(false);
    /**
     * Default sticker templates, fetched once and shared by all positions; buildStickerList copies
     * each item, so per-user image paths are never written into this list.
     */
    public List<Sticker> stickers = new ArrayList<>();
    public Context context;
    public SpineDressedDao dressedDao = new SpineDressedDaoImpl();
    /**
     * Handed to friendAdapter just before the following users are added.
     */
    public String friendId = "";

    public SpineStickerImage(Context context) {
        super(context);
        init(context);
    }

    public SpineStickerImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SpineStickerImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflates the layout into this view, wires both adapters and layout managers, builds the two
     * slide animations and loads both attachment maps; the panel stays GONE until show() is
     * called.
     */
    public final void init(Context context) {
        this.context = context;
        //container
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_spine_sticker_image, this);
        stickerView = rootView.findViewById(R.id.sticker_view);
        friendView = rootView.findViewById(R.id.friend_view);

        disposables = new CompositeDisposable();
        handler = new Handler();

        // An empty sticker URL means the sticker has not been rendered for the selected friend
        // yet, so a session is started. A URL starting with "http" is first downloaded through
        // Glide so that clickListener receives a local file path. Any other URL is already a local
        // path.
        stickerImageListener = new SpineStickerImageRecyclerAdapter.SpineStickerImageInterface() {
            @Override
            public void onStickerSelected(Sticker sticker) {
                // Without a clickListener a tap does nothing, not even start rendering.
                if (clickListener != null) {
                    if (TextUtils.isEmpty(sticker.getStickerUrl())) {
                        int position = friendAdapter.getSelected();
                        startSpineSession(position);
                    } else {
                        if (sticker.getStickerUrl().startsWith("http")) {
                            GlideApp.with(context).download(sticker.getStickerUrl()).into(new CustomTarget<File>() {
                                @Override
                                public void onResourceReady(File resource, Transition<? super File> transition) {
                                    clickListener.onStickerChosen(resource.getAbsolutePath(), friendAdapter.getSelected(), sticker);
                                }

                                @Override
                                public void onLoadCleared(Drawable placeholder) {

                                }
                            });

                        } else {
                            clickListener.onStickerChosen(sticker.getStickerUrl(), friendAdapter.getSelected(), sticker);
                        }

                    }
                }
            }

            @Override
            public void onSelectionCleared() {
                if (clickListener != null) {
                    clickListener.onClearSelection(friendAdapter.getSelected());
                }
            }
        };

        //friend adapter
        friendAdapter = new SpineStickerFriendRecyclerAdapter(context);

        // The position-0 adapter is attached right away, so the list never sits without an adapter
        // before the first user is selected.
        SpineStickerImageRecyclerAdapter adapter = new SpineStickerImageRecyclerAdapter(context);
        adapter.setClick(stickerImageListener);
        adapterCache.put(0, adapter);
        stickerView.setAdapter(adapter);
        LinearLayoutManager stickerManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        stickerView.setLayoutManager(stickerManager);

        friendView.setAdapter(friendAdapter);
        LinearLayoutManager friendManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        friendView.setLayoutManager(friendManager);
        rootView.findViewById(R.id.close_view).setOnClickListener(this::onCloseClick);
        friendAdapter.setClick(this::selectUser);
        // The slide distance is 86 dp turned into pixels by the screen density; at density 3.0 the
        // panel moves 258 px up from below on show and the same distance down on hide, each over
        // 200 ms.
        int requireWidth = 86;
        showAnimation = new TranslateAnimation(0, 0, context.getResources().getDisplayMetrics().density * requireWidth, 0);
        showAnimation.setDuration(200);
        showAnimation.setInterpolator(new AccelerateDecelerateInterpolator());

        hideAnimation = new TranslateAnimation(0, 0, 0, context.getResources().getDisplayMetrics().density * requireWidth);
        hideAnimation.setDuration(200);
        hideAnimation.setInterpolator(new AccelerateInterpolator());
        rootView.setVisibility(View.GONE);

        // The "1" map serves male users and the "0" map female users, as applyAttachments chooses
        // by the same sex value.
        maleAttachments = SpineUtil.loadPetMap("1", context);
        femaleAttachments = SpineUtil.loadPetMap("0", context);

    }

    /**
     * Attaches the adapter for the given friend position, creating it on first use. An empty
     * adapter is filled: when the default sticker list has not been fetched yet it is requested
     * first, otherwise the list is built at once. A filled adapter is only refreshed. Either way
     * the list is hidden and shown again 200 ms later through the handler.
     */
    public final void loadPageAdapter(int position) {

        if (adapterCache.get(position) == null) {
            SpineStickerImageRecyclerAdapter adapter = new SpineStickerImageRecyclerAdapter(context);
            adapter.setClick(stickerImageListener);
            adapterCache.put(position, adapter);
        }
        stickerView.setAdapter(adapterCache.get(position));
        if (adapterCache.get(position).getItemCount() <= 0) {
            if (stickers.isEmpty()) {
                HttpClient.getInstance().listStickerDefault()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ActionRespone<StickerList>() {
                            @Override
                            public void onNext(StickerList stickerList) {
                                if (stickerList != null && stickerList.getList() != null) {
                                    // Checked again because an earlier response may already have
                                    // filled the shared list; this keeps it from being appended
                                    // twice.
                                    if (stickers.isEmpty()) {
                                        stickers.addAll(stickerList.getList());
                                    }
                                    buildStickerList(position);

                                }
                            }

                            @Override
                            public void onError(Errors e) {
                                ToastUtil.show(context, e.getResponeMessage());
                            }

                            @Override
                            public void onSubscribe(Disposable d) {
                                disposables.add(d);
                            }
                        });
            } else {
                buildStickerList(position);
            }

        } else {
            adapterCache.get(position).notifyDataSetChanged();
        }
        stickerView.setVisibility(View.INVISIBLE);
        handler.postDelayed(this::showStickerView, 200);

    }

    private void showStickerView() {
        stickerView.setVisibility(View.VISIBLE);
    }

    /**
     * compareAndSet lets exactly one session run. A caller that arrives while busy only records
     * its position and returns; that position is started again when the current run ends.
     */
    public final void startSpineSession(int position) {
        if (!busy.compareAndSet(false, true)) {
            pendingIndexes.add(position);
            return;
        }
        // This position is being served now, so it leaves the queue.
        pendingIndexes.remove(position);
        if (spineInterface == null) {
            // The renderer is created lazily and this instance is captured as created, so a
            // failure reported by a renderer that has since been replaced does not clear the newer
            // one. Rendering begins only from success(), after getFullLength has been called on
            // the new renderer.
            SpineInterface created = spineInterface = new SpineInterface(this, context);
            spineInterface.setListener(new SpineInterface.SpineListener() {
                @Override
                public void onFailure() {
                    // The failed renderer's page is taken off this view; the next call sets up anew.
                    if (spineInterface == created) {
                        created.release();
                        spineInterface = null;
                        busy.set(false);
                    }
                }

                @Override
                public void success() {
                    downloadStickers(position);
                }
            }).getFullLength();
        } else {
            // The renderer already exists, so rendering can start right away.
            downloadStickers(position);
        }

    }

    /**
     * Disposes every network subscription made by this view and releases the renderer if one was
     * created.
     */
    public void release() {
        disposables.dispose();
        if (spineInterface != null) {
            spineInterface.release();
        }
    }

    /**
     * Sets the base attachment map by the friend's sex, treating a missing user or sex as male,
     * then sets a slot-to-attachment map built from every SKU of every single in the position's
     * dressed products. When two SKUs share a slot, the later one wins; for example, two singles
     * that both fill slot "hat" leave only the second name. A productCache entry and a renderer
     * must exist; downloadStickers checks the cache before calling this.
     */
    public final void applyAttachments(int position) {
        boolean isMale = (friendAdapter.getUserAt(position) != null && friendAdapter.getUserAt(position).getSex() != null) ? friendAdapter.getUserAt(position).getSex().equals("1") : true;
        spineInterface.setAttachment(isMale ? maleAttachments : femaleAttachments);
        List<ProductBean> dressProducts = productCache.get(position);
        Map<String, String> attachmentNames = new HashMap<>();
        for (int productIndex = 0; productIndex < dressProducts.size(); productIndex++) {
            for (int singleIndex = 0; singleIndex < dressProducts.get(productIndex).getSingles().size(); singleIndex++) {
                List<Sku> skus = SpineUtil.parseSkuList(dressProducts.get(productIndex).getSingles().get(singleIndex).getSku());
                for (int skuIndex = 0; skuIndex < skus.size(); skuIndex++) {
                    attachmentNames.put(skus.get(skuIndex).getSlot(), skus.get(skuIndex).getName());
                }
            }

        }
        spineInterface.setAttachment(attachmentNames);
    }

    /**
     * Makes the panel visible, loads the following list (only the first time), and reselects the
     * current friend so that friend's sticker row is rebuilt or refreshed.
     */
    public void show() {
        if (rootView != null) {
            rootView.setVisibility(View.VISIBLE);
            if (showAnimation != null) {
                rootView.startAnimation(showAnimation);
            }
            loadFollowing();

            int position = friendAdapter.getSelected();
            if (position >= 0) {
                selectUser(position, friendAdapter.getUserAt(position));
            }
        }
    }

    /**
     * Runs once the renderer is ready. It picks the stickers in the position's adapter that still
     * lack an image: only the selected one when there is a selection, otherwise all of them, and
     * notes each one's action. They are then rendered strictly one at a time; each callback either
     * moves to the next index or, after the last one, clears busy and starts one queued position.
     */
    public final void downloadStickers(int position) {
        // Position -1 means no friend is selected; if positions are queued, the flag is cleared
        // and the first queued one is started instead.
        if (position == -1) {
            if (pendingIndexes.isEmpty()) {
                busy.set(false);
            } else {
                busy.set(false);
                for (int index : pendingIndexes) {
                    startSpineSession(index);
                    break;
                }
                return;
            }
        }
        // Without dressed products or an adapter for this position there is nothing to render, so
        // the run ends here.
        if (productCache.get(position) == null || adapterCache.get(position) == null) {
            busy.set(false);
            return;
        }
        List<Sticker> stickers = adapterCache.get(position).getAllData();
        List<Integer> requestIndexes = new ArrayList<>();
        Map<Integer, String> actionMap = new HashMap<>();
        // With selection 2 and sticker 2 lacking a URL, only index 2 is requested; with no
        // selection and stickers 0 and 3 empty, requestIndexes becomes [0, 3].
        int selected = adapterCache.get(position).getSelected2();
        if (selected >= 0) {
            if (TextUtils.isEmpty(stickers.get(selected).getStickerUrl())) {
                requestIndexes.add(selected);
                actionMap.put(selected, stickers.get(selected).getAction());
            }

        } else {
            for (int stickerIndex = 0; stickerIndex < stickers.size(); stickerIndex++) {
                if (TextUtils.isEmpty(stickers.get(stickerIndex).getStickerUrl())) {
                    requestIndexes.add(stickerIndex);
                    actionMap.put(stickerIndex, stickers.get(stickerIndex).getAction());

                }

            }
        }
        if (requestIndexes.isEmpty()) {
            busy.set(false);
            return;
        }
        // A one-element array so the anonymous callback can advance it; it indexes into
        // requestIndexes, not into the sticker list.
        int[] counter = {0};
        // Attachments are set once, before the first render, and serve every sticker in this run.
        applyAttachments(position);
        spineInterface.saveSticker(friendAdapter.getUserAt(position).getUid(), actionMap.get(requestIndexes.get(counter[0])), requestIndexes.get(counter[0]), new OffScreen() {

            // Writes the path into the adapter's own copy of the sticker and replaces that item so
            // the row shows the new image.
            private void updateSticker(List<Sticker> data, int index, String pngPath, int position) {
                Sticker sticker = data.get(index);
                sticker.setStickerUrl(pngPath);
                adapterCache.get(position).replaceSticker(index, sticker);
            }

            @Override
            public void onSaved(String pngPath) {

                int stickerIndex = requestIndexes.get(counter[0]);
                // Posted to the handler so the adapter change runs on the handler's looper,
                // whatever thread the callback comes on.
                handler.post(() -> updateSticker(stickers, stickerIndex, pngPath, position));
                // With requestIndexes [0, 3], the first onSaved sees counter 0 < 1, advances to 1
                // and renders index 3; the second sees 1 >= 1 and ends the run.
                if (counter[0] >= requestIndexes.size() - 1) {
                    busy.set(false);
                    // Only the first pending index, in set iteration order, is started; a tap
                    // queued for this position while it ran is kept.
                    for (int index : pendingIndexes) {
                        startSpineSession(index);
                        break;
                    }
                } else {
                    counter[0]++;
                    spineInterface.saveSticker(friendAdapter.getUserAt(position).getUid(), actionMap.get(requestIndexes.get(counter[0])), requestIndexes.get(counter[0]), this);

                }

            }

            @Override
            public void onFailed() {
                // A failed render advances the same way but leaves that sticker unchanged, so one
                // failure does not stop the remaining stickers.
                if (counter[0] >= requestIndexes.size() - 1) {
                    busy.set(false);
                    for (int index : pendingIndexes) {
                        startSpineSession(index);
                        break;
                    }
                } else {
                    counter[0]++;
                    spineInterface.saveSticker(friendAdapter.getUserAt(position).getUid(), actionMap.get(requestIndexes.get(counter[0])), requestIndexes.get(counter[0]), this);

                }

            }
        });

    }

    /**
     * Stored here and passed to friendAdapter when the following list first loads.
     */
    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    /**
     * Callbacks to the host: onStickerChosen gets a local image path, the friend position and the
     * sticker, and onClearSelection gets the friend position.
     */
    public interface SpineStickerImageClick {
        void onStickerChosen(String pngPath, int position, Sticker sticker);

        void onClearSelection(int position);

    }

    public void setSpineStickerImageClick(SpineStickerImageClick clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Clears the selection in that position's adapter, if that adapter has been created.
     */
    public void refreshStickers(int position) {
        if (adapterCache.get(position) != null) {
            adapterCache.get(position).clearSelection();
        }

    }

    private void onCloseClick(View view) {
        hide();
    }

    /**
     * The end listener is attached right after the animation starts, before it can finish, and
     * sets the panel to GONE at the end; without an animation the panel is hidden at once.
     */
    public void hide() {
        if (rootView != null) {
            if (hideAnimation != null) {
                rootView.startAnimation(hideAnimation);
                hideAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        rootView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            } else {
                rootView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fetches the following list only once: after a page loads, loadedPage > 0 makes later calls
     * return, and loading blocks overlapping requests. On success, page moves from 1 to 2 and the
     * users are appended; on error loading is reset, so the next show() tries again.
     */
    public final void loadFollowing() {
        if (loadedPage.get() > 0 || loading.get()) {
            return;
        }
        loading.set(true);
        HttpClient.getInstance().followingSearch(page.get())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ActionRespone<SpineFollowing>() {
                    @Override
                    public void onNext(SpineFollowing spineFollowing) {
                        loading.set(false);
                        loadedPage.set(page.get());
                        page.set(page.get() + 1);
                        friendAdapter.setFriendId(friendId);
                        friendAdapter.addUsers(spineFollowing.getList());
                    }

                    @Override
                    public void onError(Errors e) {
                        loading.set(false);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }
                });
    }

    /**
     * For the signed-in user, a non-empty dressed list kept in preferences is used directly and
     * always replaces the cached entry. In every other case the server is asked only when no
     * products are cached for the position.
     */
    public final void selectUser(int position, SpineFollowing.User user) {
        //load from local
        if (user.getUid().equals(UserHelper.getInstance().getUid())) {
            List<ProductBean> dressSpines = PreferencesHelper.getDressedSpines(context);
            if (!dressSpines.isEmpty()) {
                productCache.put(position, dressSpines);
                loadPageAdapter(position);
                return;
            }

        }

        //load from server
        if (productCache.get(position) == null) {
            HttpClient.getInstance().getProductDressed(user.getUid())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ActionRespone<ProductShopCatList>() {
                        @Override
                        public void onNext(ProductShopCatList productShopCatList) {
                            // The response is pruned first: products with no singles, and singles
                            // whose nonzero endTime lies before now, are removed, and products
                            // left empty are dropped. The ids of the surviving singles are
                            // compared with the stored ids. Any new id, or a different count,
                            // deletes this user's saved sticker image folder, since those images
                            // were drawn with other products; the new ids are then saved.
                            List<String> cacheId = dressedDao.getDressIds(user.getUid());
                            List<String> serverId = new ArrayList<>();
                            boolean needRemoveCache = false;
                            Iterator<ProductBean> iterator = productShopCatList.getList().iterator();
                            while (iterator.hasNext()) {
                                ProductBean product = iterator.next();
                                product.setShowFreeTag(false);
                                if (product.getSingles() == null || product.getSingles().size() <= 0) {
                                    iterator.remove();
                                } else {
                                    Iterator<ProductSingles> singlesIterator = product.getSingles().iterator();
                                    while (singlesIterator.hasNext()) {
                                        ProductSingles singles = singlesIterator.next();
                                        // An endTime of 0 means the single never expires.
                                        if (singles.getEndTime() != 0 && singles.getEndTime() < Calendar.getInstance().getTimeInMillis()) {
                                            singlesIterator.remove();
                                        } else {
                                            serverId.add("" + singles.getId());
                                            if (!cacheId.contains("" + singles.getId())) {
                                                needRemoveCache = true;
                                            }
                                        }

                                    }
                                    if (product.getSingles().isEmpty()) {
                                        iterator.remove();
                                    }
                                }
                            }
                            // With stored ids [5, 7] and server ids [5], every server id is found
                            // in storage but the sizes differ, so the images are still deleted.
                            if (serverId.size() != cacheId.size()) {
                                needRemoveCache = true;
                            }
                            if (needRemoveCache) {
                                try {
                                    FileUtil.deleteFolder(FileUtil.getSpineStickerImageRootFile(context, user.getUid()));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            dressedDao.saveDressIds(user.getUid(), serverId);
                            productCache.put(position, productShopCatList.getList());
                            loadPageAdapter(position);
                        }

                        @Override
                        public void onError(Errors e) {
                            // On error the adapter is still loaded; without a productCache entry,
                            // downloadStickers will later end the run at once.
                            loadPageAdapter(position);
                            ToastUtil.show(context, e.getResponeMessage());
                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                            disposables.add(d);
                        }
                    });
        } else {
            loadPageAdapter(position);
        }
    }

    /**
     * Builds the position's sticker list by deep-copying each default sticker through a Gson round
     * trip, so image paths set for one user never reach the shared list, and gives each copy a
     * local PNG path when a rendered file already exists.
     */
    public final void buildStickerList(int position) {
        List<Sticker> newStickers = new ArrayList<>();
        SpineFollowing.User user = friendAdapter.getUserAt(position);
        if (user.getUid().equals(UserHelper.getInstance().getUid())) {
            // The signed-in user's images lie in one root folder; names containing the uid are
            // split on "_" and the second part maps to the first. A file named "3_wave_x" gives
            // "wave" -> "3", so a sticker with action "wave_left" gets its path from
            // getSpinePngPath with "3" and "wave_left".
            String rootPath = FileUtil.getSpineStickerRootFile(context);
            File dir = new File(rootPath);
            Map<String, String> noMap = new HashMap<>();
            if (dir.exists()) {
                File[] files = dir.listFiles((dir1, name) -> {
                    return name.contains(user.getUid());
                });

                for (int fileIndex = 0; fileIndex < files.length; fileIndex++) {
                    String[] strings = files[fileIndex].getName().split("_");
                    if (strings.length > 1) {
                        noMap.put(strings[1], strings[0]);
                    }
                }

            }
            for (int stickerIndex = 0; stickerIndex < stickers.size(); stickerIndex++) {
                Sticker sticker = GsonUtils.newInstance().fromJson(
                        GsonUtils.newInstance().toJson(stickers.get(stickerIndex)), Sticker.class);
                String[] strings = sticker.getAction().split("_");
                if (strings.length > 0) {
                    if (noMap.containsKey(strings[0])) {
                        String pngPath = SpineUtil.getSpinePngPath(rootPath, "" + noMap.get(strings[0]), sticker.getAction(), user.getUid());
                        File pngFile = new File(pngPath);
                        if (pngFile.exists()) {
                            sticker.setStickerUrl(pngPath);
                        }
                    }
                }
                newStickers.add(sticker);
            }

        } else {
            // For other users the image is expected at that user's image folder plus the action
            // and ".png".
            for (int stickerIndex = 0; stickerIndex < stickers.size(); stickerIndex++) {
                Sticker sticker = GsonUtils.newInstance().fromJson(
                        GsonUtils.newInstance().toJson(stickers.get(stickerIndex)), Sticker.class);
                String pngPath = FileUtil.getSpineStickerImageRootFile(context, user.getUid())
                        + File.separator + sticker.getAction() + ".png";
                File pngFile = new File(pngPath);
                if (pngFile.exists()) {
                    sticker.setStickerUrl(pngPath);
                }
                newStickers.add(sticker);
            }
        }
        // Replaces the adapter's data; the adapter must already exist, which loadPageAdapter
        // ensures before calling.
        adapterCache.get(position).setDataList(newStickers);
    }


}
