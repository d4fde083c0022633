/*
 * A content card that shows a CardWriter's title, user and content text. The constructor fetches
 * LocalDataService and runs the subclass's initViews. setBitmap then finds the three TextViews in
 * the content view, and bindEvents sends a click on any of them to the writer listener along with
 * the current cardWriter. createContentView must run before setBitmap, and setBitmap before
 * bindEvents; otherwise the view lookups or listener setup hit null.
 */
package cc.zenrirex.app.effects;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.control.IController;
import cc.zenrirex.app.control.LocalDataService;
import cc.zenrirex.app.model.edit.CardEffect;
import cc.zenrirex.app.model.edit.CardWriter;

public abstract class AbstractWriterCard extends AbstractContentCard implements AbstractCard.CardWriterPanel {
    public LocalDataService dataService;
    public TextView titleView;
    public TextView userView;
    public TextView contentTextView;
    public OnWriterClickListener writerClickListener;
    public CardWriter cardWriter;

    public AbstractWriterCard(IController controller, CardEffect entry) {
        super(controller, entry);
        dataService=controller.getService(LocalDataService.class);
        // initViews runs from the superclass constructor, before any subclass field initializers
        // have run, so it cannot rely on values those initializers assign.
        initViews();
    }

    public abstract void  initViews();
    /**
     * 绑定Text点击事件用于对文字编辑
     */
    @Override
    public void bindEvents() {

        // All three text views share the same handler. cardWriter is read when the click happens,
        // so a writer set later is the one reported.
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks before setOnWriterClickListener are ignored.
                if (writerClickListener != null) {
                    writerClickListener.OnWriterClick(cardWriter);
                }
            }
        });

        userView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (writerClickListener != null) {
                    writerClickListener.OnWriterClick(cardWriter);
                }
            }
        });

        contentTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (writerClickListener != null) {
                    writerClickListener.OnWriterClick(cardWriter);
                }
            }
        });
        super.bindEvents();
    }




    @Override
    public void setBitmap(Bitmap newBitmap, Bundle extra) {
        super.setBitmap(newBitmap,extra);
        // This stays null until createContentView has run, and the findViewById calls below would
        // then throw.
        View contentView=this.getContentView();
        // The layout from createView must contain the title, user and content ids; if it does not,
        // findViewById returns null and bindEvents throws when it sets the listeners.
        titleView=(TextView)contentView.findViewById(R.id.title);
        userView=(TextView)contentView.findViewById(R.id.user);
        contentTextView=(TextView)contentView.findViewById(R.id.content);
    }


	@Override
	public CardWriter getCardWriter() {
		return cardWriter;
	}


	public void setOnWriterClickListener(OnWriterClickListener onWriterClickListener) {
        this.writerClickListener=onWriterClickListener;
    }
}
