/*
 * Lists the app's languages from three string-array resources read once at construction. The
 * arrays are indexed in parallel, so the name, code and numeric id at one position belong to the
 * same language. getView marks the row whose id equals the lang_id passed in with a selected radio
 * image, and every other row with the plain one. Child views are cached in a ViewHolder stored as
 * each row's tag so recycled rows skip findViewById.
 */
package com.valtedor.fitnessmanual.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtedor.fitnessmanual.R;

public class LanguageAdapter extends BaseAdapter {

    Context mContext;
    String[] Name;
    int position;
    /**
     * Id of the language shown as selected. It is compared with each language_ids entry after that
     * entry is parsed to an int.
     */
    int lang_id;
    private String[] languages;
    private String[] language_codes;
    private String[] language_ids;

    public LanguageAdapter(Context context, int lang_id){
        this.mContext = context;
        this.lang_id = lang_id;
        // The three arrays must be the same length and in the same order. getCount uses
        // languages.length, so a shorter codes or ids array throws ArrayIndexOutOfBoundsException
        // when its missing row is drawn.
        languages = context.getResources().getStringArray(R.array.languages);
        language_codes = context.getResources().getStringArray(R.array.language_codes);
        language_ids = context.getResources().getStringArray(R.array.language_ids);
    }

    @Override
    public int getCount() {
        return languages.length;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View grid;
        ViewHolder holder;

        if (convertView == null) {
            final LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            grid = inflater.inflate(R.layout.listrow_languages, null);


            holder = new ViewHolder();
            holder.tvName = (TextView)grid.findViewById(R.id.tv_name);
            holder.tvCode = (TextView)grid.findViewById(R.id.tv_code);
            holder.ivIcon = (ImageView)grid.findViewById(R.id.iv_icon);
            holder.tvId = (TextView)grid.findViewById(R.id.tv_id);

            grid.setTag(holder);
        } else {
            grid = convertView;
            holder = (ViewHolder) grid.getTag();
        }

        // Each language_ids entry must parse as an integer, or this throws NumberFormatException.
        // Example: ids "1","2","3" with lang_id 2 selects only the second row. Both branches set
        // the image, so a recycled row never keeps a stale selection mark.
        if(Integer.parseInt(language_ids[position])==lang_id){
            holder.ivIcon.setImageResource(R.drawable.radio_btn_sel);
        } else{
            holder.ivIcon.setImageResource(R.drawable.radio_btn);
        }

        holder.tvName.setText(languages[position]);
        holder.tvCode.setText(language_codes[position]);
        // The id stays a string here, straight from the resource array.
        holder.tvId.setText(language_ids[position]);

        return grid;
    }

    class ViewHolder {
        ImageView ivIcon;
        TextView tvName;
        TextView tvId;
        TextView tvCode;
    }
}
