/*
 * Lists report reasons from LabelPair items as a single-choice RecyclerView. Every row but the
 * last uses the item_report layout. The last row uses item_report_other, which also shows an
 * EditText whose text is passed to ActivityReport as it is typed. Tapping a row's checkbox area
 * stores its position in selectedPosition and rebinds all rows, so only that row shows its check
 * mark.
 */
package app.shop.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ishowlife.cn.R;

import java.util.List;

import tw.com.velmedor.ishowlife.Activity.ActivityReport;

public class ReportAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context mContext;
    public List<LabelPair> items;
    /**
     * Index of the checked row. It starts at 0, so the first row is shown checked before any tap.
     */
    public int selectedPosition;
    public ActivityReport activity;

    public ReportAdapter(Context mContext, List<LabelPair> items, ActivityReport activity) {
        this.items = items;
        this.mContext = mContext;
        this.activity = activity;
    }

    @Override
    public int getItemViewType(int position) {

        // The last position gets view type 1 and all others get 0; e.g. with 4 items, position 3
        // gives 3+1 == 4 and so type 1. With a single item, that item is the free-text row.
        if (position+1 == getItemCount()){
            return 1;
        }else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ReportHolder){
            ReportHolder reportHolder = (ReportHolder)holder;
            LabelPair item = items.get(position);
            reportHolder.typeView.setText(item.labelValue);

            // Only the row matching selectedPosition shows its check mark. All rows are rebound
            // after each tap, so the mark on the previous choice is hidden.
            if (position == selectedPosition){
                reportHolder.checkbox.setVisibility(View.VISIBLE);
            }else{
                reportHolder.checkbox.setVisibility(View.GONE);
            }

        }else if (holder instanceof OtherReportHolder){
            OtherReportHolder otherReportHolder = (OtherReportHolder)holder;
            LabelPair item = items.get(position);
            otherReportHolder.typeView.setText(item.labelValue);

            if (position == selectedPosition){
                otherReportHolder.checkbox.setVisibility(View.VISIBLE);
            }else{
                otherReportHolder.checkbox.setVisibility(View.GONE);
            }
            otherReportHolder.editText.setVisibility(View.VISIBLE);
            // A recycled holder still carries the watcher from its last bind. Removing it first
            // keeps one watcher per EditText, so a keystroke is not reported once for every past
            // bind.
            if (otherReportHolder.textWatcher != null) {
                otherReportHolder.editText.removeTextChangedListener(otherReportHolder.textWatcher);
            }
            otherReportHolder.textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                    // Every edit is mirrored into the activity's reportContent, so the activity
                    // reads the typed text from there rather than from this row.
                    activity.setReportContent(s.toString());

                }
            };
            otherReportHolder.editText.addTextChangedListener(otherReportHolder.textWatcher);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null only for a view type other than 0 or 1, which getItemViewType never returns.
        RecyclerView.ViewHolder viewHolder = null;

        if (viewType == 0){
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_report, parent, false);

            viewHolder = new ReportHolder(v);
        }else  if (viewType == 1){
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_report_other, parent, false);

            viewHolder = new OtherReportHolder(v);
        }

        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ReportHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        public TextView typeView;
        public ImageView checkbox;
        public RelativeLayout checkboxLayout;
        public LinearLayout rootLayout;
        public EditText editText;

        public ReportHolder(View itemView) {
            super(itemView);
            typeView = (TextView)itemView.findViewById(R.id.report_type);
            rootLayout = (LinearLayout)itemView.findViewById(R.id.report_root_layout);
            checkbox = (ImageView)itemView.findViewById(R.id.report_checkbox);
            checkboxLayout = (RelativeLayout)itemView.findViewById(R.id.report_checkbox_layout);
            editText = (EditText)itemView.findViewById(R.id.report_edit);
            checkboxLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.report_checkbox_layout){
                // getAdapterPosition gives the row's position at tap time. The full refresh then
                // redraws every check mark against the new value.
                selectedPosition = getAdapterPosition();
                notifyDataSetChanged();
            }
        }
    }

    public class OtherReportHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        public TextView typeView;
        public ImageView checkbox;
        public RelativeLayout checkboxLayout;
        public LinearLayout rootLayout;
        public EditText editText;
        /**
         * The watcher attached at the last bind, kept so the next bind can detach it before adding
         * a new one.
         */
        private TextWatcher textWatcher;

        public OtherReportHolder(View itemView) {
            super(itemView);
            typeView = (TextView)itemView.findViewById(R.id.report_type);
            rootLayout = (LinearLayout)itemView.findViewById(R.id.report_root_layout);
            checkbox = (ImageView)itemView.findViewById(R.id.report_checkbox);
            checkboxLayout = (RelativeLayout)itemView.findViewById(R.id.report_checkbox_layout);
            editText = (EditText)itemView.findViewById(R.id.report_edit);
            checkboxLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.report_checkbox_layout){
                // This is the same selection step as in ReportHolder. The free-text row can be
                // checked like any other, and its text still goes to the activity whether or not
                // it is checked.
                selectedPosition = getAdapterPosition();
                notifyDataSetChanged();
            }
        }
    }
}
