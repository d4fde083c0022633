/*
 * Shows stickers in a horizontal list and keeps each sticker's selection and payment flags in step
 * with the sticker holder view. setResult builds the RecyclerView and its layout manager and must
 * come before activate, which loads the sticker list from EffectDataService once and attaches a
 * fresh adapter with this panel as the click listener. A click clears all stickers, opens the
 * sticker shop, toggles a sticker, or, for an unpaid charged sticker, shows a buy preview. Buying
 * calls the server; on a lack-of-balance error the user may swap diamonds, and the purchase is
 * retried after a successful swap.
 */
package cc.zenrirex.app.effects;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.activities.user.ApplyVIPActivity;
import cc.zenrirex.app.adapter.StickerAdapter;
import cc.zenrirex.app.control.EffectDataService;
import cc.zenrirex.app.control.IController;
import cc.zenrirex.app.dialog.ShowBuyPreviewFragment;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.manager.vo.DataResponse;
import cc.zenrirex.app.model.edit.StickerEffect;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.network.HttpClient;
import cc.zenrirex.app.ui.recharge.RechargeActivity;
import cc.zenrirex.app.ui.view.CustomDialog;
import cc.zenrirex.app.util.StrUtils;
import cc.zenrirex.app.util.ToastUtil;
import cc.zenrirex.app.views.sticker.ImageStickerConfig;

import java.util.List;

public class StickersPanel extends AbstractOptionPanel implements StickerAdapter.OnItemClickLister {

    public EffectDataService dataService;
    public List<StickerEffect> stickerEffects;
    public RecyclerView recyclerView;
    public StickerAdapter stickerAdapter;
    public LinearLayoutManager layoutManager;

    public StickersPanel(IController controller, Tools tools) {
        super(controller, tools);
    }

    /**
     * Static forwarders, called from the anonymous callbacks below with StickersPanel.this.
     */
    public static void purchaseSticker(StickersPanel panel, StickerEffect stickerEffect) {
        panel.payForSticker(stickerEffect);
    }

    public static void exchangeCoins(StickersPanel panel, StickerEffect stickerEffect, int diamondCount) {
        panel.exchangeCoinsForDiamonds(stickerEffect, diamondCount);
    }

    @Override
    public ViewGroup createOptions(LayoutInflater inflater, ViewGroup parent) {
        return (ViewGroup) inflater.inflate(R.layout.panel_stickers, parent, false);
    }

    /**
     * 选中一个贴纸
     *
     * @param stickerId 被选择贴纸ID
     */
    public void selectStickerById(long stickerId, boolean _isAdv) {
        // Single selection: every sticker is cleared, and only stickers with a non-blank image and
        // the given id are marked selected and tagged with the ad-video flag; a null list does
        // nothing.
        if (stickerEffects != null) {
            for (StickerEffect stickerEffect : stickerEffects) {
                stickerEffect.setIsSelect(false);
                if (!StrUtils.isBlank(stickerEffect.getImage())) {
                    if (stickerEffect.getStickerId() == stickerId) {
                        stickerEffect.setIsSelect(true);
                        stickerEffect.setAdVideo(_isAdv);
                    }
                }
            }
            stickerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 取消选中贴纸
     */
    public void deselectSticker(ImageStickerConfig config) {
        if (stickerEffects != null) {
            // Unlike selectStickerById, this clears only the matching sticker and leaves other
            // selections alone; null entries are skipped.
            for (StickerEffect stickerEffect : stickerEffects) {
                if (stickerEffect != null)
                    if (!StrUtils.isBlank(stickerEffect.getImage()))
                        if (stickerEffect.getStickerId() == config.getStickerId()) {
                            stickerEffect.setIsSelect(false);
                        }
            }
            stickerAdapter.notifyDataSetChanged();
        }
    }

    public void clearFirstSelection() {
        if (stickerEffects != null) {
            // Only index 0 is cleared; an empty or null list is left untouched.
            if (stickerEffects.size() > 0)
                stickerEffects.get(0).setSelect(false);
        }
    }

    public void clearSelection() {
        // Clears flags through setSelect and does not refresh the adapter, so the caller must
        // notify it.
        for (StickerEffect stickerEffect : stickerEffects) {
            if (stickerEffect.isSelect())
                stickerEffect.setSelect(false);
        }
    }


    public final void payForSticker(final StickerEffect stickerEffect) {
        // The progress dialog is dismissed on both the success path and the error path below.
        controller.showProgressDialog();
        // The sticker id is sent as a decimal string.
        HttpClient.getInstance().vipStickerPay(stickerEffect.getStickerId() + "").subscribe(new ActionRespone<String>(){

            private void exchangeAndDismiss(StickerEffect stickerEffect, DialogInterface dialog, int i) {
                dialog.dismiss();
                exchangeCoins(StickersPanel.this, stickerEffect, (int) stickerEffect.getPrice());
            }

            @Override
            public void onNext(String str) {
                controller.dismissProgressDialog();
                ToastUtil.show(controller.getBaseContext(), "购买贴纸成功");
                // On success the sticker is marked paid and selected, the list is redrawn, and the
                // sticker is passed to controller.addSticker.
                stickerEffect.setPay(true);
                stickerEffect.setIsSelect(true);
                stickerAdapter.notifyDataSetChanged();
                controller.addSticker(stickerEffect);
            }

            @Override
            public void onError(Errors e) {
                controller.dismissProgressDialog();
                // Only a lack-of-balance error offers the diamond swap; any other error just shows
                // the server message.
                if (e.getStatus() == Errors.LACK_OF_BALANCE) {
                    CustomDialog.Builder builder = new CustomDialog.Builder(controller.getBaseContext());
                    builder.setTitle("足记币不足");
                    // The cast binds before the multiplication, so a price of 3.7 displays 3 * 10
                    // = 30 diamonds.
                    builder.setMessage("当前足记币不足，是否使用钻石抵扣，共" + (int)stickerEffect.getPrice() * 10 + "个钻石");
                    builder.setContentView(LayoutInflater.from(getContext()).inflate(R.layout.dialog_coin_to_diamond, null));
                    // Confirming dismisses the dialog and starts the exchange with the price, cast
                    // to int, as the count.
                    builder.setPositiveButton("确定", (dialog, which) -> exchangeAndDismiss(stickerEffect, dialog, which));
                    builder.setNegativeButton("取消", (dialog, which) -> dialog.dismiss());
                    builder.create().show();
                } else {
                    ToastUtil.show(controller.getBaseContext(), e.getResponeMessage());
                }
            }
        });

    }

    public final void exchangeCoinsForDiamonds(StickerEffect stickerEffect, int diamondCount) {
        HttpClient.getInstance().CoinToDiamomd(diamondCount).subscribe(new ActionRespone<DataResponse>() {
            @Override
            public void onNext(DataResponse response) {
                // Status 0 retries the purchase from the start, and 62001 sends the user to
                // recharge; any other status is ignored.
                if(response.getStatus() == 0) {
                    purchaseSticker(StickersPanel.this, stickerEffect);
                } else if(response.getStatus() == 62001) {
                    ToastUtil.show(getContext(), "钻石不足，请充值");
                    RechargeActivity.launchFromContext(getContext());
                }
            }

            @Override
            public void onError(Errors errors) {
                ToastUtil.show(getContext(), errors.getResponeMessage());
            }
        });
    }

    @Override
    public void onItemClick(StickerEffect stickerEffect) {

        // res 0 clears every selection and every placed sticker and selects only this item; res 3
        // and 4 open the sticker shop; any other value toggles the sticker.
        if (stickerEffect.getRes() == 0) {
            clearSelection();
            controller.getStickerHolderView().clearStickers();
            stickerEffect.setIsSelect(true);
            stickerAdapter.notifyDataSetChanged();
        } else if (stickerEffect.getRes() == 3) {
            controller.startStickerShop();
        } else if (stickerEffect.getRes() == 4) {
            controller.startStickerShop();
        } else {
            // Index 0 is deselected before any regular sticker is toggled.
            clearFirstSelection();
            // A second click on a selected sticker removes it from the holder view by id.
            if (stickerEffect.isSelect()) {
                stickerEffect.setIsSelect(false);
                controller.getStickerHolderView().removeSticker(stickerEffect.getStickerId());
                stickerAdapter.notifyDataSetChanged();
            } else {

                // 是否收费
                if (stickerEffect.isCharge() && !stickerEffect.isPay() && !stickerEffect.isAdVideo() && !UserHelper.getInstance().isVip()) {
                    ShowBuyPreviewFragment.newInstance(new ShowBuyPreviewFragment.OnDialogPayListener() {
                        @Override
                        public void onBuy() {
                            purchaseSticker(StickersPanel.this, stickerEffect);
                        }

                        @Override
                        public void onApplyVip() {
                            ApplyVIPActivity.start(controller.getBaseActivity());
                        }
                    }, stickerEffect.getPreviewPic(), stickerEffect.getPrice()).show(controller.getFragmentManager(), "Dialog");
                } else {
                    stickerEffect.setIsSelect(true);
                    stickerAdapter.notifyDataSetChanged();
                    controller.addSticker(stickerEffect);
                }
            }
        }
    }



    @Override
    public void activate() {
        super.activate();

        dataService = controller.getService(EffectDataService.class);
        // The list is loaded once and kept across activations, so selection and paid flags
        // survive, while a new adapter is attached each time.
        if (stickerEffects == null)
            stickerEffects = dataService.getStickerEffects();

        stickerAdapter = new StickerAdapter(controller.getBaseContext(), stickerEffects);
        recyclerView.setAdapter(stickerAdapter);
        stickerAdapter.setOnItemClickLitener(this);
    }

    /**
     * 设置结果
     */
    @Override
    public void setResult(Bitmap bitmap, Bundle parameters) {
        super.setResult(bitmap, parameters);
        // recyclerView is assigned only here, and activate depends on it.
        recyclerView = (RecyclerView) getOptionView().findViewById(R.id.recycler_view);
        layoutManager = new LinearLayoutManager(controller.getBaseContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void reset() {
        // Editing mode on the holder view is switched off before the base reset runs.
        controller.getStickerHolderView().setEditing(false);
        super.reset();
    }

}
