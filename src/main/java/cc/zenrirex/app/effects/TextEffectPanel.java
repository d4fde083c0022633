/*
 * Drives the text-effect option panel: a horizontal list of card effects plus movie-mode controls
 * for subtitle text, cover, text color and subtitle size. setResult finds the views inside the
 * inflated layout, and activate then wires the adapter, click listeners and restored states, so
 * setResult must run first. Card selection flags live on the shared cards list, which the adapter
 * reads directly; taps change those flags, persist choices through LocalDataService and forward
 * them to the controller. The subtitle size moves through subTextSize: activate reads it, onZoom
 * updates it, onFinish saves it, and onHide restores the stored value on the controller.
 */
package cc.zenrirex.app.effects;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.activities.imageedit.ImageEditActivity;
import cc.zenrirex.app.control.EffectDataService;
import cc.zenrirex.app.control.IController;
import cc.zenrirex.app.control.LocalDataService;
import cc.zenrirex.app.model.edit.CardEffect;
import cc.zenrirex.app.views.sticker.TextStickerConfig;

import java.util.ArrayList;
import java.util.List;

public class TextEffectPanel extends AbstractOptionPanel {

    public RecyclerView recyclerView;
    public LinearLayout movieBar;
    public CardSquareAdapter adapter;
    /**
     * Backing list shared by reference with the adapter, so loadCards refills it in place with
     * clear and addAll instead of replacing it.
     */
    public List<CardEffect> cards = new ArrayList<>();
    public LocalDataService localDataService;
    public ImageView textImage;
    public ImageView coverImage;
    public View subtitleLine;
    public View coverLine;
    public TextView progressText;
    /**
     * Stored size when the panel is activated, then the last value from onZoom. It is written to
     * local storage only in onFinish.
     */
    public double subTextSize;
    /**
     * Last card picked through the adapter's default branch and passed to addDrawingCard;
     * deselecting a card does not reset it.
     */
    public CardEffect selectedCard;
    public RelativeLayout textLayout;
    public ImageView textSizeCoverImage;
    public LinearLayout textSizePanel;
    public View textSizeCoverLine;
    public View textColorPanel;
    public ImageView textColorImage;
    public TextView textColorText;

    public TextEffectPanel(IController controller, Tools tool) {
        super(controller, tool);
    }

    @Override
    public ViewGroup createOptions(LayoutInflater inflater, ViewGroup parent) {
        return (ViewGroup) inflater.inflate(R.layout.panel_text, parent, false);
    }

    /**
     * Refills cards for the current size type: MEDIUM takes getCardEffects11, LARGE takes
     * getCardEffects43, and any other type, such as SMALL, leaves the list as it was. After a
     * refill, the flags of the black and white cards are rebuilt from storage, card 0 is
     * unselected while hv text is on, and the adapter redraws.
     */
    public final void loadCards() {
        EffectDataService effectDataService = controller.getService(EffectDataService.class);
        if (controller.getCurrentTypeSize() == ImageEditActivity.SIZE_TYPE_MEDIUM) {
            cards.clear();
            cards.addAll(effectDataService.getCardEffects11());
            syncHvCardSelection();
        } else if (controller.getCurrentTypeSize() == ImageEditActivity.SIZE_TYPE_LARGE) {
            cards.clear();
            cards.addAll(effectDataService.getCardEffects43());
            syncHvCardSelection();
        }

        deselectFirstCard();
        adapter.notifyDataSetChanged();
    }

    /**
     * SMALL shows the movie bar in place of the card list; every other size type shows the list
     * and hides the bar.
     */
    public final void updateListVisibility() {
        if (controller.getCurrentTypeSize() == ImageEditActivity.SIZE_TYPE_SMALL) {
            recyclerView.setVisibility(View.GONE);
            movieBar.setVisibility(View.VISIBLE);
            textLayout.isSelected();
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            movieBar.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the two text-card flags from storage after a sticker change, then redraws only if
     * activate has already built the adapter.
     */
    public void onTextStickerChanged(TextStickerConfig cfg) {
        syncHvCardSelection();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    // Cards 3 and 4 are the black and the white text card.
    public final void syncHvCardSelection() {
        // Needs at least five cards so that indices 3 and 4 exist; with four or fewer nothing
        // changes.
        if (cards.size() <= 4) {
            return;
        }
        // The flags come from stored settings only: with hv text on, exactly one of the two cards
        // is selected by the white flag, so white true selects index 4 and clears index 3; with hv
        // text off both are cleared.
        if (localDataService.isHaveHvText()) {
            if (localDataService.isTextCardColorWhite()) {
                cards.get(3).setIsSelect(false);
                cards.get(4).setIsSelect(true);
            } else {
                cards.get(3).setIsSelect(true);
                cards.get(4).setIsSelect(false);
            }
        } else {
            cards.get(3).setIsSelect(false);
            cards.get(4).setIsSelect(false);
        }
    }

    /**
     * Clears flags from index 5 to the end; indices 0 to 4 keep theirs.
     */
    public void clearExtraSelections() {
        // Used before a new pick in the adapter's default branch, so that pick does not stack with
        // earlier selections from index 5 on.
        for (int i = 5; i < cards.size(); i++) {
            if (cards.get(i).isSelect()) {
                cards.get(i).setIsSelect(false);
            }
        }
    }

    public final void deselectFirstCard() {
        // The size check keeps an empty list from throwing; while hv text is off, card 0 keeps its
        // flag.
        if (localDataService.isHaveHvText() && cards.size() > 0) {
            cards.get(0).setIsSelect(false);
        }
    }

    /**
     * Binds each CardEffect to a list_text item and routes taps by card type; it works on the same
     * list object as the panel, so flags that the panel's methods change show after
     * notifyDataSetChanged.
     */
    public class CardSquareAdapter extends RecyclerView.Adapter<CardSquareAdapter.ViewHolder> {

        public LayoutInflater inflater;
        public Context context;
        public List<CardEffect> cards;

        public class ViewHolder extends RecyclerView.ViewHolder {

            public ImageView image;
            public TextView title;
            public View line;

            public ViewHolder(View v) {
                super(v);
                image = (ImageView) v.findViewById(R.id.image);
                line = v.findViewById(R.id.text_line);
                title = (TextView) v.findViewById(R.id.text);
            }

        }

        public CardSquareAdapter(Context context, List<CardEffect> cardEffect) {
            this.inflater = LayoutInflater.from(context);
            this.cards = cardEffect;
            this.context = context;

        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {

            final CardEffect card = cards.get(position);
            holder.image.setImageResource(card.getImage());
            holder.title.setText(card.getTitle());
            holder.image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Plain text types only add a sticker through the controller and change no
                    // selection flags.
                    if (card.getType() == CardEffect.CardType.TEXT_WHITE) {
                        controller.AddTextSticker();
                    } else if (card.getType() == CardEffect.CardType.TEXT_BLACK) {
                        controller.AddBlackTextSticker();
                    } else if (card.getType() == CardEffect.CardType.TEXT_CARD_BLACK) {
                        // A tap on an already selected text card does nothing, so the card cannot
                        // be switched off here. A fresh pick stores the color and the hv-text flag
                        // before syncHvCardSelection runs, because that method reads those stored
                        // values and clears the other color card.
                        if (!card.isSelect()) {
                            deselectFirstCard();
                            localDataService.setTextCardColorWhite(false);
                            localDataService.setHaveHvText(true);
                            card.setIsSelect(true);

                            controller.setCardTextColor(false);
                            syncHvCardSelection();
                            notifyDataSetChanged();
                        }
                    } else if (card.getType() == CardEffect.CardType.TEXT_CARD_WHITE) {
                        // Same steps as the black card with white stored as true, so index 4 ends
                        // selected and index 3 cleared.
                        if (!card.isSelect()) {
                            deselectFirstCard();
                            localDataService.setTextCardColorWhite(true);
                            localDataService.setHaveHvText(true);
                            card.setIsSelect(true);

                            controller.setCardTextColor(true);
                            syncHvCardSelection();
                            notifyDataSetChanged();
                        }
                    } else {
                        // Every other type toggles: a second tap clears the flag and cancels the
                        // drawing card on the controller.
                        if (card.isSelect()) {
                            card.setIsSelect(false);
                            controller.cancelDrawingCard();
                        } else {
                            clearExtraSelections();
                            // Choosing NONE also turns hv text off, and the sync then clears both
                            // text-card flags at indices 3 and 4.
                            if (card.getType() == CardEffect.CardType.NONE) {
                                localDataService.setHaveHvText(false);
                                syncHvCardSelection();
                            }

                            card.setIsSelect(true);
                            selectedCard = card;
                            controller.addDrawingCard(selectedCard);
                        }
                        notifyDataSetChanged();
                    }
                }
            });
            // Selection shows through the image's selected state plus the underline; both branches
            // set both, so a recycled holder never keeps the look of an earlier card.
            if (card.isSelect()) {
                holder.image.setSelected(true);
                holder.line.setVisibility(View.VISIBLE);
            } else {
                holder.image.setSelected(false);
                holder.line.setVisibility(View.GONE);
            }

        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View v = inflater.inflate(R.layout.list_text, viewGroup, false);
            return new ViewHolder(v);
        }

        @Override
        public void onViewRecycled(TextEffectPanel.CardSquareAdapter.ViewHolder holder) {
            super.onViewRecycled(holder);
        }

        @Override
        public int getItemCount() {
            return cards.size();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning from the movie-text request with RESULT_OK switches subtitle text on the same
        // way the textLayout toggle does; any other result leaves it unchanged.
        if (requestCode == ImageEditActivity.REQUEST_MOVIE_TEXT) {
            if (resultCode == Activity.RESULT_OK) {
                textLayout.setSelected(true);
                subtitleLine.setVisibility(View.VISIBLE);
                controller.MovieTextChange(true);
                localDataService.setMoiveText(true);
            }
        }
    }

    @Override
    public void onHide() {
        super.onHide();
        textSizeCoverImage.setSelected(false);
        textSizeCoverLine.setVisibility(View.GONE);
        // Sends the stored size, not subTextSize, so a size previewed through onZoom but not yet
        // saved by onFinish is undone on the controller.
        controller.OnSubTextSizeChange(localDataService.getSubTextSize());
    }

    @Override
    public void onFinish() {
        super.onFinish();
        textSizeCoverImage.setSelected(false);
        textSizeCoverLine.setVisibility(View.GONE);

        // The only place subTextSize is persisted; until then, onZoom changes reach the controller
        // alone.
        localDataService.setSubTextSize(subTextSize);
    }

    @Override
    public void setResult(Bitmap result, Bundle params) {
        super.setResult(result, params);
        View panel = getOptionView();
        recyclerView = panel.findViewById(R.id.recycler_view);
        movieBar = panel.findViewById(R.id.movie_bar);
        textImage = panel.findViewById(R.id.text_image);
        coverImage = panel.findViewById(R.id.cover_image);
        textSizePanel = panel.findViewById(R.id.panel_text_size);
        subtitleLine = panel.findViewById(R.id.subtitle_line);
        coverLine = panel.findViewById(R.id.cover_line);
        progressText = panel.findViewById(R.id.text_proress);
        textLayout = panel.findViewById(R.id.text_layout);
        textSizeCoverImage = panel.findViewById(R.id.text_size_cover_image);
        textSizeCoverLine = panel.findViewById(R.id.text_size_cover_line);
        textColorPanel = panel.findViewById(R.id.panel_text_color);
        textColorImage = panel.findViewById(R.id.text_color_image);
        textColorText = panel.findViewById(R.id.text_color_text);

        // The card list scrolls horizontally; its adapter is attached later, in activate.
        LinearLayoutManager mlayoutManager = new LinearLayoutManager(controller.getBaseContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(mlayoutManager);


    }

    @Override
    public void activate() {
        super.activate();
        // The service is fetched once and kept across later activations.
        if (localDataService == null) {
            localDataService = controller.getService(LocalDataService.class);
        }
        // Starts from the stored size, so onFinish saves the same value back when no zoom
        // happened.
        subTextSize = localDataService.getSubTextSize();
        // A new adapter is built on each activation over the shared cards list, before loadCards
        // fills that list.
        adapter = new CardSquareAdapter(controller.getBaseContext(), cards);
        recyclerView.setAdapter(adapter);
        loadCards();

        // Listeners are set again on each activation and replace the earlier ones. Each toggle
        // changes the view's selected state, its underline, the controller and the stored flag
        // together.
        textLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (textLayout.isSelected()) {
                    textLayout.setSelected(false);
                    subtitleLine.setVisibility(View.GONE);
                    controller.MovieTextChange(false);
                    localDataService.setMoiveText(false);
                } else {
                    textLayout.setSelected(true);
                    subtitleLine.setVisibility(View.VISIBLE);
                    controller.MovieTextChange(true);
                    localDataService.setMoiveText(true);
                }
            }
        });
        coverImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (coverImage.isSelected()) {
                    localDataService.setIsMoiveCover(false);
                    coverImage.setSelected(false);
                    coverLine.setVisibility(View.GONE);
                    controller.MovieCoverChange(false);
                } else {
                    localDataService.setIsMoiveCover(true);
                    coverImage.setSelected(true);
                    coverLine.setVisibility(View.VISIBLE);
                    controller.MovieCoverChange(true);
                }
            }
        });
        textColorPanel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the stored color and tells the controller, then switches the label and
                // icon to the new color.
                if (localDataService.isTextColorWhite()) {
                    localDataService.setTextColorWhite(false);
                    controller.MovieTextColorChange(false);
                    textColorImage.setImageResource(R.drawable.edit_color_black);
                    textColorText.setText(getContext().getString(R.string.movie_text_color_black));
                } else {
                    localDataService.setTextColorWhite(true);
                    controller.MovieTextColorChange(true);
                    textColorText.setText(getContext().getString(R.string.movie_text_color_white));
                    textColorImage.setImageResource(R.drawable.edit_color_white);
                }
            }
        });

        // Restores the cover and subtitle views from storage, since the listeners above change
        // them only on taps.
        if (localDataService.isMoiveCover()) {
            coverImage.setSelected(true);
            coverLine.setVisibility(View.VISIBLE);
        } else {
            coverImage.setSelected(false);
            coverLine.setVisibility(View.GONE);
        }
        if (localDataService.isMoiveText()) {
            textLayout.setSelected(true);
            subtitleLine.setVisibility(View.VISIBLE);
        } else {
            textLayout.setSelected(false);
            EffectDataService effectDataService = controller.getService(EffectDataService.class);
            effectDataService.getTextSizes();
            localDataService.getSubTextSize();
            subtitleLine.setVisibility(View.GONE);
        }
        updateListVisibility();

        textSizePanel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the progress control only while the size button is unselected; the button
                // stays selected until onHide or onFinish clears it, and the control starts from
                // the stored size.
                if (!textSizeCoverImage.isSelected()) {
                    textSizeCoverLine.setVisibility(View.VISIBLE);
                    textSizeCoverImage.setSelected(true);
                    controller.onEffectProgressClick(false, true, controller.getBaseContext().getString(R.string.movie_text_size), localDataService.getSubTextSize());
                }
            }
        });

        // Label and icon are restored to the stored color, matching what the textColorPanel toggle
        // sets.
        if (localDataService.isTextColorWhite()) {
            textColorText.setText(getContext().getString(R.string.movie_text_color_white));
            textColorImage.setImageResource(R.drawable.edit_color_white);
        } else {
            textColorImage.setImageResource(R.drawable.edit_color_black);
            textColorText.setText(getContext().getString(R.string.movie_text_color_black));
        }
    }

    @Override
    public void deactivate() {
        super.deactivate();
    }

    @Override
    public void onZoom(double value) {
        super.onZoom(value);
        // Kept only in memory here while the controller previews the value at once.
        subTextSize = value;
        controller.OnSubTextSizeChange(value);
    }

    @Override
    public void onSizeChanged(int sizeType) {
        // Visibility is updated first, then cards reload; for SMALL the hidden list keeps its
        // earlier contents.
        super.onSizeChanged(sizeType);
        updateListVisibility();
        loadCards();
    }
}
