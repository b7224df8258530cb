/*
 * Shows one vocabulary section of App.vocabSections as a searchable list of rows, each with an
 * image, the word and its meaning, and tapping the word speaks it. The constructor copies the
 * section's words into items, the full list, and into filteredItems, the list actually shown.
 * filter rebuilds filteredItems from items, and every count and bind reads only filteredItems. Row
 * taps go through App.speak and, when the speech engine is not ready, hand off to AppLinks for
 * either the missing-language case or the general unavailable case.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.VocabSection;
import app.model.VocabWord;

import app.util.AppLinks;
import app.util.Logger;
import app.util.Strings;

import com.bumptech.glide.Glide;
import com.welravex.enggermanvocs.App;
import com.welravex.enggermanvocs.R;

import java.util.ArrayList;
import java.util.List;

public class VocabAdapter extends RecyclerView.Adapter<VocabAdapter.ViewHolder> {
    public List<VocabWord> items = new ArrayList<>();
    public List<VocabWord> filteredItems = new ArrayList<>();

    public Activity activity;
    public String categoryTitle = "";

    /**
     * When App.vocabSections is null or chapterIndex is not below its size, both lists stay empty
     * and categoryTitle stays blank, so no rows are shown.
     */
    public VocabAdapter(Activity activity, int chapterIndex) {
        this.activity = activity;

        List<VocabSection> vocabSections = App.vocabSections;
        if ( vocabSections != null && vocabSections.size() > chapterIndex ) {
            categoryTitle = vocabSections.get(chapterIndex).getTitle();
            filteredItems.clear();
            filteredItems.addAll(vocabSections.get(chapterIndex).getWords());
        }

        items.clear();
        items.addAll(filteredItems);
    }

    /**
     * Only each word's meaning is matched, never the word itself. Both strings go through
     * Strings.normalize and are lower-cased, so a keyword of "HUND" keeps a meaning that contains
     * "hund". Words with an empty meaning never match. An empty keyword restores the full list,
     * and the copy is skipped when nothing was filtered out.
     */
    public void filter(String keyword) {
        if ( !Strings.isEmpty(keyword) ) {
            filteredItems.clear();

            for ( VocabWord item : items ) {
                keyword = Strings.normalize(keyword);

                if ( !Strings.isEmpty(item.getMeaning()) ) {
                    String strCompared = Strings.normalize(item.getMeaning());

                    if ( strCompared.toLowerCase().contains( keyword.toLowerCase() ) ) {
                        filteredItems.add(item);
                        Logger.info("Search", "Keyword: " + keyword + "; Text compare: " + strCompared + "; Result: " + item.getMeaning());
                    }
                }
            }
        } else if ( filteredItems.size() < items.size() ) {
            filteredItems.clear();
            filteredItems.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return filteredItems.size();
    }

    public void bindItem(ViewHolder holder, final int position) {
        // Binding is skipped when the position lies beyond the current filtered list.
        if ( holder == null || filteredItems == null || filteredItems.size() <= position ) { return; }
        final VocabWord item = filteredItems.get(position);

        Glide.with(activity).load(Strings.buildImagePath(item.getMeaning(), categoryTitle)).into(holder.imageView);
        holder.secondaryText.setText(item.getMeaning());
        holder.primaryText.setText(item.getWord());

        // Each bind attaches a fresh listener, so the toggle restarts whenever a row is rebound:
        // the first tap speaks at rate 1.0, the second at 0.4 and the third at 1.0 again.
        holder.primaryText.setOnClickListener(new View.OnClickListener() {
            // alternates between normal and slow speech on each click
            public boolean slowMode = false;
            @Override
            public void onClick(View v) {
                float speechRate = 1.f;
                if ( !slowMode ) {
                    slowMode = true;
                } else {
                    speechRate = 0.4f;
                    slowMode = false;
                }
                App.speak(item.getWord(), speechRate);
                // Speech is requested first, and App.speak returns at once when the engine is not
                // ready, so this branch only runs when nothing was spoken.
                if ( !App.ttsReady ) {
                    if ( App.ttsMissingData || App.ttsNotSupported ) {
                        AppLinks.onTtsLanguageUnavailable(activity);
                    } else {
                        AppLinks.onTtsUnavailable(activity);
                    }
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Only the last row gets extra bottom padding of 30% of ads_height, so 100 px gives 30 px.
        // Every other row is set back to zero because a recycled view keeps its old padding.
        if (position == filteredItems.size() - 1) {
            holder.itemView.setPadding(0, 0, 0, (int)(activity.getResources().getDimensionPixelSize(R.dimen.ads_height) * 0.3));
        } else {
            holder.itemView.setPadding(0, 0, 0, 0);
        }

        bindItem(holder, position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the row's layout params, so the ViewHolder
        // constructor sets them again.
        View view = LayoutInflater.from(activity).inflate(R.layout.detail_activity_table_content_row, null);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout rowLayout;
        public ImageView imageView;
        public TextView primaryText, secondaryText;

        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            rowLayout = itemView.findViewById(R.id.ll_table_row);
            imageView = itemView.findViewById(R.id.iv_voc_image);
            primaryText = itemView.findViewById(R.id.tv_table_row_item_1);
            secondaryText = itemView.findViewById(R.id.tv_table_row_item_2);
        }
    }
}
