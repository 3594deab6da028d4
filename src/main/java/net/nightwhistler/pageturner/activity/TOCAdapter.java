/*
 * Supplies table-of-contents entries to a list view. Each row inflates R.layout.toc and shows the
 * entry's title in the typeface passed to the constructor. Count, item and id all come straight
 * from the stored list, and the id is the position.
 */
package net.nightwhistler.pageturner.activity;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mv.periyarapp.R;

import java.util.List;

import net.nightwhistler.pageturner.view.BookView;

public class TOCAdapter extends BaseAdapter{
    private final Context context;
    private List<BookView.TocEntry> objects;
    BookView bookView;
    Typeface mTypeface;
    LayoutInflater              mInflater;
    View mView;

    /**
     * Keeps a reference to the given list, so later changes to it show up once the list view
     * refreshes.
     */
    public TOCAdapter(Context context,
                      List<BookView.TocEntry> tocList, BookView bookView,Typeface tyfi) {

        this.context = context;
        this.objects = tocList;
        this.bookView=bookView;
        this.mTypeface = tyfi;

        Typeface type=Typeface.createFromAsset(context.getAssets(),
                "fonts/MVF.ttf");

        // Calling size() here means a null tocList fails with NullPointerException during
        // construction.
        System.out.println("objects::"+objects.size());
        final CharSequence[] items = new CharSequence[objects.size()];

        for (int i = 0; i < items.length; i++) {
            items[i] =  objects.get(i).getTitle();

        }


    }

    public int getCount() {
        return objects.size();
    }

    public Object getItem(int position) {
        return objects.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {


        String obj = objects.get(position).getTitle();

        // A fresh row is inflated on every call and convertView is not reused. The parent is
        // passed with attachToRoot false, so the row takes the parent's layout params without
        // being attached to it.
        View viewTOC =

                LayoutInflater.from(context).inflate(R.layout.toc, parent, false);


        TextView toc = (TextView) viewTOC.findViewById(R.id.toc);
        toc.setText(obj.toString());
        toc.setTypeface(mTypeface);
        return viewTOC;
    }


}
