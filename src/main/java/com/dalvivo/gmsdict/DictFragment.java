/*
 * Shows the phrase catalogue as an expandable list, where each category is a group and its dialog
 * items are its children. initDict runs on a background thread through TaskDispatcher, fetching
 * all categories and then, for each category, its items with a separate NativeService call. The
 * filled list is posted to the main thread, handed to the adapter and followed by
 * notifyDataSetChanged. Tapping a child row opens DictDetailActivity for that item.
 */
package com.dalvivo.gmsdict;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvivo.gmsdict.common.base.BaseTitleFragment;
import com.dalvivo.gmsdict.common.utils.DictUtils;
import com.dalvivo.gmsdict.common.utils.TaskDispatcher;
import com.dalvivo.gmsdict.common.view.Header;
import com.dalvivo.service.NativeService;
import com.dalvivo.service.bean.CDialogCatalog;
import com.dalvivo.service.bean.CDialogItem;

import java.util.List;

public class DictFragment extends BaseTitleFragment {

    private ExpandableListView mListView;

    private DictAdapter mAdapter;

    @Override
    protected Header onCreateHeader(RelativeLayout parent) {
        Header.Builder builder = new Header.Builder(getActivity(), parent);
        builder.setTitle(R.string.tab_word);
        return builder.build();
    }

    @Override
    protected View onCreateView() {
        View view = View.inflate(getActivity(), R.layout.fragment_dict, null);
        mListView = view.findViewById(R.id.elv_dict);

        mAdapter = new DictAdapter();
        mListView.setAdapter(mAdapter);
        return view;
    }

    @Override
    protected void initDataForActivity() {
        super.initDataForActivity();
        initDict();
    }

    private void initDict() {
        // Every category's items are loaded before posting, so the list appears in one step. A
        // null or empty category list is still posted, which leaves the list with zero groups.
        TaskDispatcher.exec(() -> {
            List<CDialogCatalog> category = NativeService.getAllCategory();
            if (category != null && !category.isEmpty()) {
                for (CDialogCatalog item: category) {
                    List<CDialogItem> items = NativeService.getDialogByCat(item.getCataid());
                    item.setItems(items);
                }
            }

            TaskDispatcher.postMain(() -> {
                mAdapter.setCategory(category);
                mAdapter.notifyDataSetChanged();
            });
        });
    }

    private class DictAdapter extends BaseExpandableListAdapter {

        private List<CDialogCatalog> category;

        public void setCategory(List<CDialogCatalog> category) {
            this.category = category;
        }

        @Override
        public int getGroupCount() {
            // A null list, as before initDict posts its result, counts as zero groups, so the list
            // starts empty.
            return category == null ? 0 : category.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Counts zero children when the category is missing or its items were never set or
            // came back null.
            return category == null || category.get(groupPosition) == null
                    || category.get(groupPosition).getItems() == null ? 0
                    : category.get(groupPosition).getItems().size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return category == null ? null : category.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return category == null || category.get(groupPosition) == null
                    || category.get(groupPosition).getItems() == null ? null
                    : category.get(groupPosition).getItems().get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are plain positions, and hasStableIds returns false, so ids are not expected to
            // follow the data when it changes.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                                 ViewGroup parent) {
            // Rows are inflated once and then reused through convertView. The view lookups and
            // text are redone on every call, so a reused row always shows the current position's
            // data.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_dict_group, null);
            }
            GroupHolder holder = new GroupHolder();
            holder.tvGroup = convertView.findViewById(R.id.tv_dict_group);
            holder.ivSelect = convertView.findViewById(R.id.iv_select_dict_group);
            CDialogCatalog catalog = category.get(groupPosition);
            holder.tvGroup.setText(catalog.getCnName());

            // The arrow icon follows the expanded state passed in by the list, switching between
            // the open and close drawables.
            if (isExpanded) {
                holder.ivSelect.setBackgroundResource(R.drawable.icon_open_dict_group);
            } else {
                holder.ivSelect.setBackgroundResource(R.drawable.icon_close_dict_group);
            }

            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                                 View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_dict_child, null);
            }
            ChildHolder holder = new ChildHolder();
            holder.llContainer = convertView.findViewById(R.id.ll_dict_child);
            holder.tvTittle = convertView.findViewById(R.id.tv_dict_title);
            holder.tvContent = convertView.findViewById(R.id.tv_dict_content);
            // Unlike getChild, this indexes without null checks. It is reached only for children
            // counted by getChildrenCount, which returns zero when the items are null.
            CDialogItem item = category.get(groupPosition).getItems().get(childPosition);
            holder.tvTittle.setText(item.getItem2());
            String ara = DictUtils.handelAra(item.getItem1());
            holder.tvContent.setText(ara);
            // The listener is set on the row's container and captures this item, so a reused row
            // is given a new listener for its new item.
            holder.llContainer.setOnClickListener(v -> {
                DictDetailActivity.openDictDetail(getActivity(), item);
            });

            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Children are not selectable through the list; taps are handled by the container
            // listener set in getChildView.
            return false;
        }
    }
    /**
     * Holders are filled on each getView call and are not stored on the view.
     */
    private class ChildHolder {
        LinearLayout llContainer;
        TextView tvTittle;
        TextView tvContent;
    }

    private class GroupHolder {
        TextView tvGroup;
        ImageView ivSelect;
    }
}
