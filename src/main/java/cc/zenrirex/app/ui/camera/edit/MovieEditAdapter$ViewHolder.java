/*
 * Caches a row's two subtitle text views, bound once by ButterKnife when the row is inflated.
 */
package cc.zenrirex.app.ui.camera.edit;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

class MovieEditAdapter$ViewHolder {
        TextView txtCN;
        TextView txtEN;

        public MovieEditAdapter$ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
