/*
 * Feeds a RecyclerView with image rows from a list of LoginB entries and repeats the list so it
 * appears endless. getItemCount reports ten thousand times the list size, and getLoginB folds each
 * position back onto the list with a modulo. Each row's DynamicImageView gets a maximum width of
 * half the screen and the entry's aspect ratio, then Glide loads the entry's URL into it.
 */
package cc.zenrirex.app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.model.user.LoginB;
import cc.zenrirex.app.views.DynamicImageView;
import cc.zenrirex.core.common.utils.LocalDisplay;

import com.bumptech.glide.Glide;

import java.util.List;

public class LoginBAdapter extends RecyclerView.Adapter<LoginBAdapter.MyViewHolder> {


    public List<LoginB> loginBs;

    public LoginBAdapter(List<LoginB> loginBs) {
        this.loginBs = loginBs;
    }

    /**
     * Maps an adapter position to an entry by wrapping. With 3 entries, position 7 gives 7 % 3 =
     * 1. An empty list gives null, and a negative position gives the first entry.
     */
    public LoginB getLoginB(int position) {

        LoginB b;

        if(loginBs.size()==0)
            return null;

        if (position < 0) {
            b =loginBs.get(0);
        } else if (position > getItemCount())
            b =loginBs.get(getItemCount());

        else {
            b = loginBs.get(position % loginBs.size());
        }

        return b;

    }


    @Override
    public void onBindViewHolder(LoginBAdapter.MyViewHolder holder, int position) {
     if(holder==null)
     {
         return;
     }
        // Rows are bound only when getItemCount is above zero, so the list is non-empty here and b
        // is not null.
        LoginB b = getLoginB(position);
        holder.imageView.setMaxWidth(LocalDisplay.screenWidth / 2);
        holder.imageView.setAspectRatio(b.getmAspectRatio());
        try {
            // Glide is tied to the image view, so the load follows that view's lifecycle. An
            // exception is printed and the row keeps whatever it showed.
            Glide.with(holder.imageView).load(b.getUrl())
                    .into(holder.imageView);

        }catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_login_b, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list gives no rows. Otherwise 3 entries give 30000 positions.
        return loginBs==null?0:loginBs.size()*10000;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public DynamicImageView imageView;

        public MyViewHolder(View itemView) {
            super(itemView);
            imageView = (DynamicImageView) itemView.findViewById(R.id.image);
        }

    }

}
