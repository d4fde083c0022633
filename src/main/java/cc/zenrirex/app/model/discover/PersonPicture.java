package cc.zenrirex.app.model.discover;

import android.os.Parcel;
import android.os.Parcelable;

import com.felipecsl.asymmetricgridview.library.model.AsymmetricItem;

/**
 * One cell of a person's picture grid: how many columns and rows it spans and its position.
 */
public class PersonPicture implements AsymmetricItem {
    private int columnSpan;
    private int rowSpan;
    private int position;

    public PersonPicture(int columnSpan, int rowSpan, int position) {
        this.columnSpan = columnSpan;
        this.rowSpan = rowSpan;
        this.position = position;
    }

    public int getColumnSpan() {
        return columnSpan;
    }

    public int getRowSpan() {
        return rowSpan;
    }

    public int getPosition() {
        return position;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(columnSpan);
        dest.writeInt(rowSpan);
        dest.writeInt(position);
    }

    public static final Creator<PersonPicture> CREATOR = new Creator<PersonPicture>() {
        @Override
        public PersonPicture createFromParcel(Parcel in) {
            return new PersonPicture(in.readInt(), in.readInt(), in.readInt());
        }

        @Override
        public PersonPicture[] newArray(int size) {
            return new PersonPicture[size];
        }
    };
}
