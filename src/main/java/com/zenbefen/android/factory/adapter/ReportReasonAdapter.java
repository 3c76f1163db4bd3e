/*
 * Lists report reasons as single-choice rows, each showing the reason text and a radio image that
 * is checked only for the inherited selected position. Tapping a row tells the optional listener
 * its position, records it as selected and redraws the list, which moves the checked mark. Rows
 * are recycled through a ViewHolder stored in the view's tag.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.ReportReason;
import com.zenbefen.android.factory.compreportstyle1.R;

public class ReportReasonAdapter extends DataListAdapter{

    private OnItemClickListener onItemClickListener;
    private Context context;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener=onItemClickListener;
    }

    public ReportReasonAdapter(Context context){
        this.context=context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.report_reason_list_item, parent, false);
            viewHolder=new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder=(ViewHolder) convertView.getTag();
        }

        // The selection comes from the DataListAdapter base, so exactly the row at that index
        // shows the checked image.
        if(position==selected){
            viewHolder.report_reason_select_iv.setImageResource(R.drawable.radio_selected);
        }else{
            viewHolder.report_reason_select_iv.setImageResource(R.drawable.radio_unselected);
        }
        // The list must hold ReportReason objects, as each is cast on bind.
        ReportReason reportReason= (ReportReason) items.get(position);
        viewHolder.report_reason_tv.setText(reportReason.getReason());
        // Re-set on every bind because a recycled row may now stand at another position; the final
        // position is captured for the click.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onItemClickListener!=null){
                    // The listener runs before the selection moves and before the list redraws.
                    onItemClickListener.onItemClickListener(position);
                }
                setSelected(position);
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    public class ViewHolder{
        private ImageView report_reason_select_iv;
        private TextView report_reason_tv;
        public ViewHolder(View view){
            report_reason_select_iv= (ImageView) view.findViewById(R.id.report_reason_select_iv);
            report_reason_tv= (TextView) view.findViewById(R.id.report_reason_tv);
        }
    }
    public interface OnItemClickListener{
        void onItemClickListener(int position);
    }
}
