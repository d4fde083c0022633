/*
 * Builds, caches and mutates the effect catalogues that the editing and camera screens show:
 * filters, watermark stickers, adjustments, card overlays, exposure modes and camera themes. Most
 * catalogues are built lazily from string and drawable resources on the first getter call and kept
 * until dispose nulls them, so selection and progress set on the entries persist between calls.
 * Camera themes merge three sources into one list: a fixed placeholder entry, themes fetched page
 * by page, and asset themes kept at the tail. Local theme lists should be supplied before network
 * pages arrive, because each page is checked against them and stale local copies are deleted.
 */
package cc.zenrirex.app.control;

import cc.zenrirex.app.R;
import cc.zenrirex.app.model.AdjustEffect;
import cc.zenrirex.app.model.CameraTheme;
import cc.zenrirex.app.model.StickerEntity;
import cc.zenrirex.app.model.StickerRespone;
import cc.zenrirex.app.model.edit.CardEffect;
import cc.zenrirex.app.model.edit.ExposoreEffect;
import cc.zenrirex.app.model.edit.FilterEffect;
import cc.zenrirex.app.model.edit.StickerEffect;
import cc.zenrirex.app.util.FileUtil;
import cc.zenrirex.camera.filters.RSFilter.basic.RSFilterAPI;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Extends BaseContextService for the controller link and the context used to resolve every
 * resource read here; one instance holds the shared catalogue state for its controller.
 */
public class EffectDataService extends BaseContextService {

    /**
     * Each catalogue list below stays null until its getter first builds it; a null value means
     * "not built yet", and dispose returns lists to that state.
     */
    private List<FilterEffect> filters = null;
    private List<StickerEffect> stickerEffects = null;
    private List<AdjustEffect> adjustEffects = null;
    /**
     * Card overlays are kept in two lists, one per aspect variant, because each variant uses its
     * own card types and preview drawables after the shared leading entries.
     */
    private List<CardEffect> cardEffects11 = null;
    private List<CardEffect> cardEffects43 = null;
    /**
     * Starts at RSFilterSmartTypeStart and changes only through setBetterSmartType; nothing else
     * in this class reads it.
     */
    private RSFilterAPI.RSFilterSmartType betterSmartType = RSFilterAPI.RSFilterSmartType.RSFilterSmartTypeStart;
    /**
     * Filled from the sub_text_sizes integer array on first request and then reused.
     */
    private int[] textSizes = null;

    private List<ExposoreEffect> exposoreEffects = null;
    private List<CameraTheme> cameraThemeList = null;
    /**
     * Downloaded themes found on the device; addCameraThemeList compares incoming themes against
     * this list by id and md5.
     */
    private List<CameraTheme> localCameraTheme = null;
    /**
     * Bundled asset themes, sorted by id, which always sit at the tail of cameraThemeList; the
     * insert index used for network pages depends on this list's size.
     */
    private List<CameraTheme> assetCameraTheme = new ArrayList<>();


    /**
     * Starts at 0, the same id given to the placeholder theme entry.
     */
    private int cameraSelcetId = 0;

    /**
     * Page number to request next; addCameraThemeList sets it to the loaded page plus one, so
     * after loading page 1 it holds 2.
     */
    public int cameraThemePage = 1;
    public EffectDataService(IController controller) {
        super(controller);
    }

    /**
     * Nulls the filter, sticker, adjust, card and exposure lists so the next getter rebuilds them
     * fresh, which drops selections, progress and inserted sticker batches; camera theme lists,
     * text sizes and the smart type are left untouched.
     */
    @Override
    public void dispose() {
        filters = null;
        stickerEffects = null;
        adjustEffects = null;
        cardEffects43 = null;
        cardEffects11 = null;
        exposoreEffects = null;
    }
    
    /**
     * Merges one page of fetched themes into cameraThemeList, marking those already on the device
     * as local, and inserts the page just ahead of the asset themes at the tail.
     */
    public void addCameraThemeList(List<CameraTheme> list, int page){

        this.cameraThemePage = page + 1;

        // Page 1 means a fresh load, so an existing list is rebuilt as placeholder plus asset
        // themes; earlier pages and any local themes added by getCameraThemeList are discarded.
        if (page == 1) {
            if (cameraThemeList != null && cameraThemeList.size() > 0) {
                cameraThemeList.clear();
                CameraTheme noCameraTheme = new CameraTheme();
                noCameraTheme.setName("无");
                noCameraTheme.setId(0);
                noCameraTheme.setLocal(true);
                cameraThemeList.add(noCameraTheme);
                cameraThemeList.addAll(assetCameraTheme);
            }
        }
        // Covers the first call when no list exists yet; the result has the same placeholder plus
        // asset layout as the page 1 rebuild.
        if (cameraThemeList == null) {
            cameraThemeList = new ArrayList<>();
            CameraTheme noCameraTheme = new CameraTheme();
            noCameraTheme.setName("无");
            noCameraTheme.setId(0);
            noCameraTheme.setLocal(true);
            cameraThemeList.add(noCameraTheme);
            cameraThemeList.addAll(assetCameraTheme);
        }
        // For each incoming theme, a local theme with the same id and md5 marks it as local and
        // takes over its location; a matching id with a different md5 means the local copy is
        // outdated, so its folder is deleted. Incoming md5 must be non-null whenever an id
        // matches.
        if (localCameraTheme != null && localCameraTheme.size() > 0) {
            for (CameraTheme cameraTheme : list) {
                for (CameraTheme cameraTheme1 :localCameraTheme) {
                    if (cameraTheme.getId() == cameraTheme1.getId()) {
                        if (cameraTheme.getMd5().equals(cameraTheme1.getMd5())) {
                            cameraTheme.setLocal(true);
                            cameraTheme.setLocation(cameraTheme1.getLocation());
                        } else {
                            // A failed delete is only printed, so the page is still merged.
                            try {
                                //本地删除
                                FileUtil.deleteFolder(cameraTheme1.getLocation());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }

        // Inserting at size minus the asset count keeps assets last. Example: placeholder plus 3
        // assets gives size 4, so page 1 of 5 themes goes in at index 1; the size is then 9, so
        // page 2 goes in at 9 - 3 = 6, right after page 1. assetCameraTheme must be non-null here.
        cameraThemeList.addAll(cameraThemeList.size() - assetCameraTheme.size(), list);
    }

    public List<CameraTheme> getAssetCameraTheme() {
        return assetCameraTheme;
    }

    /**
     * Replaces the asset list reference outright; if it changes size after cameraThemeList was
     * built, the tail insert index in addCameraThemeList no longer lines up with the asset
     * entries.
     */
    public void setAssetCameraTheme(List<CameraTheme> assetCameraTheme) {
        this.assetCameraTheme = assetCameraTheme;
    }

    /**
     * Does nothing until a local list exists, so a theme added before addLocalCameraTheme(List) or
     * setLocalCameraTheme is dropped.
     */
    public void addLocalCameraTheme(CameraTheme cameraTheme) {
        if (localCameraTheme != null) {
            localCameraTheme.add(cameraTheme);
        }
    }

    // Splits the themes into bundled asset themes (kept sorted by id) and downloaded local themes
    public void addLocalCameraTheme(List<CameraTheme> list) {
        // Local themes are replaced on every call, while asset themes are appended to the existing
        // asset list, which is not cleared here.
        localCameraTheme = new ArrayList<>();
        for (CameraTheme cameraTheme : list) {
            if (cameraTheme.isAsset()) {
                assetCameraTheme.add(cameraTheme);
                continue;
            }
            localCameraTheme.add(cameraTheme);
        }
        // Sorts ascending by id: the difference of the two ids is cast to int, so a negative
        // result orders the first theme earlier.
        Collections.sort(assetCameraTheme, new Comparator<CameraTheme>() {
            @Override
            public int compare(CameraTheme cameraTheme, CameraTheme cameraTheme1) {
                return (int) (cameraTheme.getId() - cameraTheme1.getId());
            }
        });
    }

    /**
     * Converts a fetched sticker response into type-2 sticker effects and inserts them as one
     * batch into the shared sticker list. The response's sticker list must be non-null.
     */
    public void addStickerEffectData(StickerRespone result){
        List<StickerEffect> stickerEffects_new = new ArrayList<>();

        List<StickerEntity> list = result.getStickers();

        for (StickerEntity stickerEntity : list) {
            // The constructor receives the title, small and big picture values, type 2 and the
            // server sticker id; the setters after it copy flags, sizes, price and preview fields
            // one by one.
            StickerEffect stickerEffect = new StickerEffect(stickerEntity.getTitle(), stickerEntity.getSmallPic(),
                    stickerEntity.getBigPic(),
                    2, stickerEntity.getStickerId());
            stickerEffect.setIsNew(stickerEntity.getIsNew());
            stickerEffect.setTag(stickerEntity.getTag());
            stickerEffect.setWidth(stickerEntity.getBigPicWidth());
            stickerEffect.setHeight(stickerEntity.getBigPicHeight());
            stickerEffect.setCharge(stickerEntity.isCharge());
            stickerEffect.setPay(stickerEntity.isPay());
            stickerEffect.setPrice(stickerEntity.getPrice());
            stickerEffect.setPreviewPicHeight(stickerEntity.getPreviewPicHeight());
            stickerEffect.setPreviewPicWidth(stickerEntity.getPreviewPicWidth());
            stickerEffect.setPreviewPic(stickerEntity.getPreviewPic());
            stickerEffects_new.add(stickerEffect);
        }
        // Builds the default catalogue first so that the index-2 insert below has its two leading
        // fixed entries.
        if (stickerEffects == null) {
            stickerEffects = getStickerEffects();
        }
        // Index 2 places the batch after the "no watermark" and repertory entries and before the
        // built-in watermarks. Example: with the 8 defaults, a batch of 3 fills indexes 2 to 4 and
        // the built-ins move to 5 to 10; a later batch is again inserted at 2, ahead of this one.
        stickerEffects.addAll(2, stickerEffects_new);
    }


    /**
     * Lazily builds the list as placeholder, then local themes, then asset themes, which keeps
     * assets at the tail as addCameraThemeList expects. Once built, later changes to the local
     * list are not reflected here.
     */
    public List<CameraTheme> getCameraThemeList() {
        if (cameraThemeList == null) {
            cameraThemeList = new ArrayList<>();
            CameraTheme noCameraTheme = new CameraTheme();
            noCameraTheme.setName("无");
            noCameraTheme.setLocal(true);
            noCameraTheme.setId(0);
            cameraThemeList.add(noCameraTheme);
            // Local and asset lists may still be null at this point; each is added only if
            // present.
            if (localCameraTheme != null) {
                cameraThemeList.addAll(localCameraTheme);
            }
            if (assetCameraTheme != null) {
                cameraThemeList.addAll(assetCameraTheme);
            }
        }
        return cameraThemeList;
    }

    /**
     * Resets download state on every entry whose id matches: not local, not downloading, progress
     * 0. The loop does not stop at the first match, so duplicate ids are all reset. Does nothing
     * before the list is built.
     */
    public void setCameraTheme (CameraTheme cameraTheme) {
        if (cameraThemeList != null && cameraThemeList.size() > 0) {
            for (CameraTheme cameraTheme1 : cameraThemeList) {
                // Only the id is compared; other fields of the passed theme are not read.
                if (cameraTheme1.getId() == cameraTheme.getId()) {
                    cameraTheme1.setLocal(false);
                    cameraTheme1.setDowning(false);
                    cameraTheme1.setDownProgress(0);
                }
            }
        }
    }

    /**
     * Replaces the reference that addCameraThemeList and getCameraThemeList read; passing null
     * turns off the md5 matching in addCameraThemeList.
     */
    public void setLocalCameraTheme(List<CameraTheme> localCameraTheme) {
        this.localCameraTheme = localCameraTheme;

    }

    public List<CameraTheme> getLocalCameraTheme() {
        return localCameraTheme;
    }

    public int getCameraSelcetId() {
        return cameraSelcetId;
    }

    public void setCameraSelcetId(int cameraSelcetId) {
        this.cameraSelcetId = cameraSelcetId;
    }

    /**
     * Lazily builds 8 exposure modes, each with a display name and the integer code passed to its
     * constructor. Only the first entry starts selected, and reset and restExposore restore that
     * selection.
     */
    public List<ExposoreEffect> getExposoreEffects() {
        if (exposoreEffects == null) {
            exposoreEffects = new ArrayList<ExposoreEffect>();
            // The getString calls need a live context, so this getter must run only while the
            // service is attached.
            ExposoreEffect exposore0 = new ExposoreEffect(getContext().getBaseContext().getString(R.string.exposore_effect_lvse), 6);
            exposore0.setSelect(true);
            exposoreEffects.add(exposore0);
            exposoreEffects.add(new ExposoreEffect(getContext().getBaseContext().getString(R.string.exposore_effect_diejia), 9));
            exposoreEffects.add(new ExposoreEffect(getContext().getBaseContext().getString(R.string.exposore_effect_rouguang), 10));
            exposoreEffects.add(new ExposoreEffect(getContext().getBaseContext().getString(R.string.exposore_effect_qianguang), 11));
            exposoreEffects.add(new ExposoreEffect(getContext().getBaseContext().getString(R.string.exposore_effect_an), 1));
            exposoreEffects.add(new ExposoreEffect(getContext().getBaseContext().getString(R.string.exposore_effect_liang), 5));
            exposoreEffects.add(new ExposoreEffect(getContext().getBaseContext().getString(R.string.exposore_effect_zhengpindiejia), 2));
            exposoreEffects.add(new ExposoreEffect(getContext().getBaseContext().getString(R.string.exposore_effect_touming), 0));
        }
        return  exposoreEffects;
    }

    /**
     * Lazily builds 11 card overlays: an original entry, four text styles, then the type-specific
     * LIU, QING and GUI cards with matching drawables.
     */
    public List<CardEffect> getCardEffects11() {
        if (cardEffects11 == null) {

            cardEffects11 = new ArrayList<CardEffect>();
            //方图特效
            cardEffects11.add(new CardEffect(getContext().getBaseContext().getString(R.string.cardeffect_original), CardEffect.CardType.NONE, R.drawable.original_off));

            cardEffects11.add(new CardEffect(getContext().getBaseContext().getString(R.string.cardeffect_white_text), CardEffect.CardType.TEXT_WHITE, R.drawable.image_add_text));

            cardEffects11.add(new CardEffect(getContext().getBaseContext().getString(R.string.cardeffect_black_text), CardEffect.CardType.TEXT_BLACK, R.drawable.edit_add_black_text));
            cardEffects11.add(new CardEffect(getContext().getBaseContext().getString(R.string.cardeffect_text_black), CardEffect.CardType.TEXT_CARD_BLACK, R.drawable.edit_text_bg_white));
            cardEffects11.add(new CardEffect(getContext().getBaseContext().getString(R.string.cardeffect_text_white), CardEffect.CardType.TEXT_CARD_WHITE, R.drawable.edit_text_bg_black));

            cardEffects11.add(new CardEffect(getContext().getBaseContext().getString(R.string.liu_one), CardEffect.CardType.LIU08, R.drawable.liu1108));
            cardEffects11.add(new CardEffect(getContext().getBaseContext().getString(R.string.qing_one), CardEffect.CardType.QING01, R.drawable.qing1101));
            cardEffects11.add(new CardEffect(getContext().getBaseContext().getString(R.string.qing_two), CardEffect.CardType.QING02, R.drawable.qing1102));
            cardEffects11.add(new CardEffect(getContext().getBaseContext().getString(R.string.gui_one), CardEffect.CardType.GUI01, R.drawable.gui1101));
            cardEffects11.add(new CardEffect(getContext().getBaseContext().getString(R.string.gui_two), CardEffect.CardType.GUI02, R.drawable.gui1102));
            cardEffects11.add(new CardEffect(getContext().getBaseContext().getString(R.string.gui_three), CardEffect.CardType.GUI03, R.drawable.gui1103));
        }
        return cardEffects11;
    }

    /**
     * Builds the other card catalogue, 12 entries: the same five leading entries as
     * getCardEffects11, then two LIU, two QING and three GUI cards with this variant's types and
     * drawables.
     */
    public List<CardEffect> getCardEffects43() {
        if (cardEffects43 == null) {
            cardEffects43 = new ArrayList<CardEffect>();
            // Only this original entry uses the four-argument constructor with true; its
            // counterpart in getCardEffects11 omits that argument.
            cardEffects43.add(new CardEffect(getContext().getBaseContext().getString(R.string.cardeffect_original), CardEffect.CardType.NONE, R.drawable.original_off, true));

            cardEffects43.add(new CardEffect(getContext().getBaseContext().getString(R.string.cardeffect_white_text), CardEffect.CardType.TEXT_WHITE, R.drawable.image_add_text));

            cardEffects43.add(new CardEffect(getContext().getBaseContext().getString(R.string.cardeffect_black_text), CardEffect.CardType.TEXT_BLACK, R.drawable.edit_add_black_text));
            cardEffects43.add(new CardEffect(getContext().getBaseContext().getString(R.string.cardeffect_text_black), CardEffect.CardType.TEXT_CARD_BLACK, R.drawable.edit_text_bg_white));
            cardEffects43.add(new CardEffect(getContext().getBaseContext().getString(R.string.cardeffect_text_white), CardEffect.CardType.TEXT_CARD_WHITE, R.drawable.edit_text_bg_black));

            cardEffects43.add(new CardEffect(getContext().getBaseContext().getString(R.string.liu_one), CardEffect.CardType.LIU09, R.drawable.liu4309));
            cardEffects43.add(new CardEffect(getContext().getBaseContext().getString(R.string.liu_two), CardEffect.CardType.LIU10, R.drawable.liu4310));

            cardEffects43.add(new CardEffect(getContext().getBaseContext().getString(R.string.qing_one), CardEffect.CardType.QING04, R.drawable.qing4304));
            cardEffects43.add(new CardEffect(getContext().getBaseContext().getString(R.string.qing_two), CardEffect.CardType.QING06, R.drawable.qing4306));

            cardEffects43.add(new CardEffect(getContext().getBaseContext().getString(R.string.gui_one), CardEffect.CardType.GUI04, R.drawable.gui4304));
            cardEffects43.add(new CardEffect(getContext().getBaseContext().getString(R.string.gui_two), CardEffect.CardType.GUI05, R.drawable.gui4305));
            cardEffects43.add(new CardEffect(getContext().getBaseContext().getString(R.string.gui_three), CardEffect.CardType.GUI06, R.drawable.gui4306));
        }
        return cardEffects43;
    }



    /**
     * Lazily builds 11 adjust effects, each with a name, an initial value, an icon and the
     * RSFilterType it drives; some also pass false as a fifth argument. The order is fixed because
     * setAdjustProgress addresses entries by index 0 to 10.
     */
    public List<AdjustEffect> getAdjustEffects() {
        if (adjustEffects == null) {
            adjustEffects = new ArrayList<AdjustEffect>();
            // Entries at indexes 3 and 4 start at 60 and index 7 starts at 20; the rest start at
            // 0.
            adjustEffects.add(new AdjustEffect(getContext().getBaseContext().getString(R.string.adjusteffect_brightness), 0, R.drawable.adjust_brightness_off, RSFilterAPI.RSFilterType.RSFilterBrightness));
            adjustEffects.add(new AdjustEffect(getContext().getBaseContext().getString(R.string.adjusteffect_contrast), 0, R.drawable.adjust_contrast_off, RSFilterAPI.RSFilterType.RSFilterContrast));
            adjustEffects.add(new AdjustEffect(getContext().getBaseContext().getString(R.string.adjusteffect_saturability), 0, R.drawable.adjust_saturation_off, RSFilterAPI.RSFilterType.RSFilterSaturation));
            adjustEffects.add(new AdjustEffect(getContext().getBaseContext().getString(R.string.adjusteffect_axis), 60, R.drawable.adjust_axis_off, RSFilterAPI.RSFilterType.RSFilterTilt, false));
            adjustEffects.add(new AdjustEffect(getContext().getBaseContext().getString(R.string.adjusteffect_Vignetting), 60, R.drawable.adjust_dark_corner_off, RSFilterAPI.RSFilterType.RSFilterVigntte, false));
            adjustEffects.add(new AdjustEffect(getContext().getBaseContext().getString(R.string.adjusteffect_colortemperature), 0, R.drawable.adjust_color_off, RSFilterAPI.RSFilterType.RSFilterTemp));
            adjustEffects.add(new AdjustEffect(getContext().getBaseContext().getString(R.string.adjusteffect_tonal), 0, R.drawable.adjust_tone, RSFilterAPI.RSFilterType.RSFilterTint));
            adjustEffects.add(new AdjustEffect(getContext().getBaseContext().getString(R.string.adjusteffect_sharpen), 20, R.drawable.adjust_sharpen_off, RSFilterAPI.RSFilterType.RSFilterSharpness, false));
            adjustEffects.add(new AdjustEffect(getContext().getBaseContext().getString(R.string.adjusteffect_particles), 0, R.drawable.adjust_noise_off, RSFilterAPI.RSFilterType.RSFilterNoise, false));
            adjustEffects.add(new AdjustEffect(getContext().getBaseContext().getString(R.string.adjusteffect_shadow), 0, R.drawable.adjust_shadow_reduce_off, RSFilterAPI.RSFilterType.RSFilterShadowReduce));
            adjustEffects.add(new AdjustEffect(getContext().getBaseContext().getString(R.string.adjusteffect_highlights), 0, R.drawable.adjust_hight_light_off, RSFilterAPI.RSFilterType.RSFilterHighLight));
        }

        return adjustEffects;
    }


    /**
     * Returns all built catalogues to their defaults. Lists not built yet are null and skipped,
     * since their first build already yields default state.
     */
    public void reset() {
        if (filters != null && filters.size() > 0) {
            for (FilterEffect filterEffect : filters) {
                filterEffect.setIsSelect(false);
                filterEffect.setThemeSelect(false);
                filterEffect.reset();
            }
            // After every filter is cleared, the first filter, the normal one from
            // getLocalFilters, is selected again.
            filters.get(0).setIsSelect(true);
        }

        // Adjust entries are reset in place; their order and count stay unchanged.
        if (adjustEffects != null) {
            for (AdjustEffect adjustEffect : adjustEffects) {
                adjustEffect.reset();
            }
        }

        if (exposoreEffects != null && exposoreEffects.size() > 0) {
            for (ExposoreEffect exposoreEffect : exposoreEffects) {
                exposoreEffect.reset();
                exposoreEffect.setSelect(false);
            }
            exposoreEffects.get(0).setSelect(true);
        }
    }

    /**
     * Same exposure reset as in reset, on its own; it checks only for null, so the list must hold
     * at least one entry when built.
     */
    public void restExposore() {

        if (exposoreEffects != null ) {
            for (ExposoreEffect exposoreEffect : exposoreEffects) {
                exposoreEffect.reset();
                exposoreEffect.setSelect(false);
            }
            // Reselects the first mode, which matches the initial selection from
            // getExposoreEffects.
            exposoreEffects.get(0).setSelect(true);
        }
    }

    public RSFilterAPI.RSFilterSmartType getBetterSmartType() {
        return betterSmartType;
    }

    public void setBetterSmartType(RSFilterAPI.RSFilterSmartType betterSmartType) {
        this.betterSmartType = betterSmartType;
    }

    /**
     * Treats both null and an empty array as not loaded, so an empty resource array is read again
     * on every call.
     */
    public int[] getTextSizes() {
        if (textSizes == null || textSizes.length == 0) {
            textSizes = getContext().getBaseContext().getResources().getIntArray(R.array.sub_text_sizes);
        }
        return textSizes;
    }

    /**
     * Adjust type codes accepted by setAdjustProgress; codes 0 to 8 equal the list index of their
     * entry.
     */
    public static final int FPAdjust_Brightness = 0;
    public static final int FPAdjust_Contrast = 1;
    public static final int FPAdjust_Saturation = 2;
    public static final int FPAdjust_RadialBlur = 3;
    public static final int FPAdjust_Vignette = 4;
    public static final int FPAdjust_Temperature = 5;
    public static final int FPAdjust_Tint = 6;
    public static final int FPAdjust_Sharpness = 7;
    public static final int FPAdjust_Noise = 8;
    public static final int FPAdjust_Shadow = 10;

    public static final int FPAdjust_Highlight = 9;

    // The shadow and highlight adjust ids are swapped relative to their list positions
    public void setAdjustProgress(int adjustType, int process){
        // Called for its side effect of building adjustEffects, so the index lookups below never
        // see a null list. A type outside 0 to 10 matches no branch and changes nothing.
        getAdjustEffects();
        if (adjustType == FPAdjust_Brightness) {
            adjustEffects.get(0).setProcess(process);
        }else if (adjustType == FPAdjust_Contrast) {
            adjustEffects.get(1).setProcess(process);
        }else if (adjustType == FPAdjust_Saturation) {
            adjustEffects.get(2).setProcess(process);
        }else if (adjustType == FPAdjust_RadialBlur) {
            adjustEffects.get(3).setProcess(process);
        }else if (adjustType == FPAdjust_Vignette) {
            adjustEffects.get(4).setProcess(process);
        }else if (adjustType == FPAdjust_Temperature) {
            adjustEffects.get(5).setProcess(process);
        }else if (adjustType == FPAdjust_Tint) {
            adjustEffects.get(6).setProcess(process);
        }else if (adjustType == FPAdjust_Sharpness) {
            adjustEffects.get(7).setProcess(process);
        }else if (adjustType == FPAdjust_Noise) {
            adjustEffects.get(8).setProcess(process);
        }
        else if (adjustType == FPAdjust_Shadow) {
            adjustEffects.get(9).setProcess(process);
        }
        else if (adjustType == FPAdjust_Highlight) {
            adjustEffects.get(10).setProcess(process);
        }
    }

    /**
     * Moves the selection to the filter matching filterId and returns it. Every selected filter is
     * cleared first, so when nothing matches, the result is null and no filter is left selected.
     */
    public FilterEffect getSelectFilter(int filterId) {
        // RSFilterAPI converts the numeric id into the filter type that each entry is compared by.
        RSFilterAPI.RSFilterType filterType = RSFilterAPI.getFilterType(filterId);
        FilterEffect seletedEffect = null;
        if (filters == null) {
            getLocalFilters();
        }
        // After getLocalFilters the list is always non-null; if several entries shared a type, all
        // would be selected and the last one returned.
        if (filters != null) {
            for (FilterEffect filter : filters) {
                if (filter.isSelect()) {
                    filter.setIsSelect(false);
                }
                // Types are enum constants, so reference comparison is enough here.
                if (filter.getType() == filterType) {
                    filter.setIsSelect(true);
                    seletedEffect = filter;
                }
            }
        }
        // Callers must handle null for an id with no entry in the catalogue.
        return seletedEffect;
    }

    /**
     * Selects the filter matching filterId like getSelectFilter, but also stores themeId through
     * setProgress and sets the theme-select flag; reset clears that flag again.
     */
    public void setSelectFilter(int filterId, int themeId) {
        RSFilterAPI.RSFilterType filterType = RSFilterAPI.getFilterType(filterId);
        if (filters == null) {
            getLocalFilters();
        }
        if (filters != null) {
            for (FilterEffect filter : filters) {
                if (filter.isSelect()) {
                    filter.setIsSelect(false);
                }
                if (filter.getType() == filterType){
                    filter.setIsSelect(true);
                    // The theme id is written into the progress field as is, replacing the preset
                    // value passed when the filter was built.
                    filter.setProgress(themeId);
                    filter.setThemeSelect(true);
                }
            }
        }
    }

    /**
     * Lazily builds the 30-entry filter catalogue. Each entry has a name, filter type, preset
     * value, preview drawable, hex color string and a false flag; the first, normal entry starts
     * selected, and reset relies on it being at index 0.
     */
    public List<FilterEffect> getLocalFilters() {
        if (filters == null) {
            filters = new ArrayList<FilterEffect>();
            // The normal filter is the only one with preset value 0; the other presets lie between
            // 50 and 100.
            FilterEffect filter00 = new FilterEffect(getContext().getBaseContext().getString(R.string.filter_normal), RSFilterAPI.RSFilterType.RSFilterTypeNormal, 0, R.drawable.filter00,"#24A5E5", false);
            filter00.setIsSelect(true);
            filters.add(filter00);
            filters.add(new FilterEffect(getContext().getBaseContext().getString(R.string.filter_ansheng), RSFilterAPI.RSFilterType.RSFilterAnsheng, 100, R.drawable.ansheng, "#ceaec9", false));
            filters.add(new FilterEffect(getContext().getBaseContext().getString(R.string.filter_baoshi), RSFilterAPI.RSFilterType.RSFilterBaoshi, 100, R.drawable.baoshi, "#a9d0d7",false));
            filters.add(new FilterEffect(getContext().getBaseContext().getString(R.string.filter_july), RSFilterAPI.RSFilterType.RSFilterJuly, 100, R.drawable.filter28,"#c9e9ef",false));
            filters.add(new FilterEffect(getContext().getBaseContext().getString(R.string.filter_comic), RSFilterAPI.RSFilterType.RSFilterHatch, 65, R.drawable.filter29, "#606e85",false));
            filters.add(new FilterEffect(getContext().getBaseContext().getString(R.string.filter_island), RSFilterAPI.RSFilterType.RSFilterTypeIsland, 90, R.drawable.filter21, "#284962",false));
            filters.add(new FilterEffect(getContext().getBaseContext().getString(R.string.filter_qiutiantonghua), RSFilterAPI.RSFilterType.RSFilterTypeQiuTianTongHua, 80, R.drawable.filter08, "#2e9a64",false));
            filters.add(new FilterEffect(getContext().getBaseContext().getString(R.string.filter_dongjingaiqing), RSFilterAPI.RSFilterType.RSFilterTypeDongJingAiQing, 65, R.drawable.filter09, "#8bc3d8",false));
            filters.add(new FilterEffect(getContext().getBaseContext().getString(R.string.filter_lomo2), RSFilterAPI.RSFilterType.RSFilterTypeLomo2, 90, R.drawable.filter07, "#009bcf",false));
            filters.add(new FilterEffect(getContext().getBaseContext().getString(R.string.filter_hotpot), RSFilterAPI.RSFilterType.RSFilterTypeHotPot, 70, R.drawable.filter26,"#ffa752",false));
            filters.add(new FilterEffect(getContext().getBaseContext().getString(R.string.filter_xingjichuanyue), RSFilterAPI.RSFilterType.RSFilterTypeXingJiChuanYue, 80, R.drawable.filter11,"#634170",false));
            filters.add(new FilterEffect(getContext().getBaseContext().getString(R.string.filter_qingshu), RSFilterAPI.RSFilterType.RSFilterTypeQingShu, 70, R.drawable.filter25,"#c9eeff",false));
            filters.add(new FilterEffect(getContext().getBaseContext().getString(R.string.filter_gray), RSFilterAPI.RSFilterType.RSFilterTypeGray, 100, R.drawable.filter24,"#e7e7e7",false));
            filters.add(new FilterEffect(getContext().getBaseContext().getString(R.string.filter_murder), RSFilterAPI.RSFilterType.RSFilterTypeMurder, 50, R.drawable.filter23,"#554d46",false));
            filters.add(new FilterEffect(getContext().getBaseContext().getString(R.string.filter_hong), RSFilterAPI.RSFilterType.RSFilterTypeHong, 90, R.drawable.filter06,"#fc263a",false));
            filters.add(new FilterEffect(getContext().getBaseContext().getString(R.string.filter_picnic), RSFilterAPI.RSFilterType.RSFilterTypePicNic, 80, R.drawable.filter22, "#c0e3e1",false));
            filters.add(new FilterEffect(getContext().getBaseContext().getString(R.string.filter_tonghua), RSFilterAPI.RSFilterType.RSFilterTypeTongHua, 80, R.drawable.filter02,"#e86471",false));
            filters.add(new FilterEffect(getContext().getBaseContext().getString(R.string.filter_miyang), RSFilterAPI.RSFilterType.RSFilterTypeMiYang, 70, R.drawable.filter27,"#64879b",false));
            filters.add(new FilterEffect(getContext().getBaseContext().getString(R.string.filter_dianying), RSFilterAPI.RSFilterType.RSFilterTypeDianying, 80, R.drawable.filter03,"#235652",false));
            filters.add(new FilterEffect(getContext().getBaseContext().getString(R.string.filter_shengxiaguangnian), RSFilterAPI.RSFilterType.RSFilterTypeShengXiaGuangNian, 100, R.drawable.filter14,"#f9e456",false));
            filters.add(new FilterEffect(getContext().getBaseContext().getString(R.string.filter_xinlingbushou), RSFilterAPI.RSFilterType.RSFilterTypeXinLingBuShou, 90, R.drawable.filter05,"#f85e14",false));
            filters.add(new FilterEffect(getContext().getBaseContext().getString(R.string.filter_chunguangzaxie), RSFilterAPI.RSFilterType.RSFilterTypeChunGuangZhaXie, 70, R.drawable.filter13,"#7fac42",false));
            filters.add(new FilterEffect(getContext().getBaseContext().getString(R.string.filter_malutianshi), RSFilterAPI.RSFilterType.RSFilterTypeMalutianshi, 100, R.drawable.filter04,"#6a6a6a",false));
            filters.add(new FilterEffect(getContext().getBaseContext().getString(R.string.filter_huayangnianhua), RSFilterAPI.RSFilterType.RSFilterTypeHuaYangNianHua, 70, R.drawable.filter16,"#ae9a64",false));
            filters.add(new FilterEffect(getContext().getBaseContext().getString(R.string.filter_lomo), RSFilterAPI.RSFilterType.RSFilterTypeLomo, 60, R.drawable.filter17,"#b34a20",false));
            filters.add(new FilterEffect(getContext().getBaseContext().getString(R.string.filter_bihailantian), RSFilterAPI.RSFilterType.RSFilterTypeBiHaiLanTian, 70, R.drawable.filter12,"#b4cbe7",false));
            filters.add(new FilterEffect(getContext().getBaseContext().getString(R.string.filter_tianmimi), RSFilterAPI.RSFilterType.RSFilterTypeTianMiMi, 80, R.drawable.filter10,"#eca143",false));
            filters.add(new FilterEffect(getContext().getBaseContext().getString(R.string.filter_gungunhongchen), RSFilterAPI.RSFilterType.RSFilterTypeGunGunHongChen, 100, R.drawable.filter15,"#c8c843",false));
            filters.add(new FilterEffect(getContext().getBaseContext().getString(R.string.filter_laodianying), RSFilterAPI.RSFilterType.RSFilterTypeLaoDianying, 100, R.drawable.filter18,"#82734A",false));
            filters.add(new FilterEffect(getContext().getBaseContext().getString(R.string.filter_highkey), RSFilterAPI.RSFilterType.RSFilterTypeHighKey, 88, R.drawable.filter01,"#989898",false));
        }

        return filters;
    }


    /**
     * Lazily builds the 8 fixed sticker entries: "no watermark" (type 0, id -1), the repertory
     * entry (type 3, id -2), then six built-in watermarks (type 1, ids -3 to -8). Fetched batches
     * from addStickerEffectData are inserted after the first two.
     */
    public List<StickerEffect> getStickerEffects() {
        if (stickerEffects == null) {
            stickerEffects = new ArrayList<StickerEffect>();
            // The first two entries have no pictures, so both picture arguments are null.
            stickerEffects.add(new StickerEffect(getContext().getBaseContext().getString(R.string.no_water_mark), null, null,
                    0, -1L));

            stickerEffects.add(new StickerEffect(getContext().getBaseContext().getString(R.string.seticker_repertory), null, null,
                    3, -2L));
            //本地水印
            stickerEffects.add(new StickerEffect(getContext().getBaseContext().getString(R.string.water_name_asTimeGoesBy), String.valueOf(R.drawable.l_water_time), String.valueOf(R.drawable.water_time), 1, -3L));
            // Built-in watermarks store drawable resource ids converted to strings in the picture
            // fields where fetched stickers keep their picture values.
            stickerEffects.add(new StickerEffect(getContext().getBaseContext().getString(R.string.water_name_see), String.valueOf(R.drawable.l_water_see), String.valueOf(R.drawable.water_see), 1, -4L));
            stickerEffects.add(new StickerEffect(getContext().getBaseContext().getString(R.string.water_name_loved), String.valueOf(R.drawable.l_water_loved), String.valueOf(R.drawable.water_loved), 1, -5L));
            stickerEffects.add(new StickerEffect(getContext().getBaseContext().getString(R.string.water_name_chai), String.valueOf(R.drawable.l_water_chai), String.valueOf(R.drawable.water_chai), 1, -6L));
            stickerEffects.add(new StickerEffect(getContext().getBaseContext().getString(R.string.water_name_story), String.valueOf(R.drawable.l_water_story), String.valueOf(R.drawable.water_story), 1, -7L));
            stickerEffects.add(new StickerEffect(getContext().getBaseContext().getString(R.string.water_name_went), String.valueOf(R.drawable.l_water_went), String.valueOf(R.drawable.water_went), 1, -8L));
        }
        return stickerEffects;

    }
}
