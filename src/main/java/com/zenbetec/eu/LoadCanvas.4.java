package com.zenbetec.eu;

import android.app.Dialog;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import com.android.Util.Constant;
import com.android.Util.Utility;
import com.android.beans.ParpageBean;
import com.android.hardcoverbook.HardCoverBook;
import java.util.ArrayList;
import java.util.Collections;

public class LoadCanvas extends BaseActivity {
    private Dialog dialog;

    // Shows the dialog that asks the user to confirm deleting the selected carousel pages
    // and then removes those pages from the preview lists.
    private void showDeletePagesCarousel(final String preview) {

        // preview names the screen as "preview", "PreviewSCSP" or "PreviewHCB", matched ignoring
        // case. Any other value only clears the selection on Cancel or closes the dialog on OK.
        try {

            dialog = new Dialog(mContext, R.style.newDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Back cannot close the dialog, so it ends only through OK or Cancel, and each of them
            // clears the selection.
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.custom_dailog);

            // Keeps the soft keyboard hidden while the dialog is up.
            dialog.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);


            TextView cancelDailog, okDailog, title;
            TextView msg;

            cancelDailog = (TextView) dialog.findViewById(R.id.cancel);
            okDailog = (TextView) dialog.findViewById(R.id.ok);
            title = (TextView) dialog.findViewById(R.id.title);
            msg = (TextView) dialog.findViewById(R.id.msg);
            // The message line is hidden, so the title alone carries the question.
            msg.setVisibility(View.GONE);

            title.setVisibility(View.VISIBLE);
            title.setText(utility.getString(Constant.DELETE_CURRENT_PAGE_CONFIRMATION,
                    pref.getCheckedRadioButtonName(mContext)));

            okDailog.setText(utility.getString(Constant.Preview_backtowiz_ok,
                    pref.getCheckedRadioButtonName(mContext)));
            cancelDailog.setText(utility.getString(Constant.Preview_popup_save_cancel,
                    pref.getCheckedRadioButtonName(mContext)));


            cancelDailog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Cancel drops the whole selection and redraws the active carousel so no page
                    // stays marked.
                    BaseActivity.carouselPagesSelected.clear();
                    if (preview.equalsIgnoreCase("preview")) {
                        carouselEditAdapter.notifyDataSetChanged();
                    } else if (preview.equalsIgnoreCase("PreviewSCSP")) {
                        carouselEditAdapterSCSP.notifyDataSetChanged();
                    } else if (preview.equalsIgnoreCase("PreviewHCB")) {
                        carouselEditAdapterHCB.notifyDataSetChanged();
                    }

                    if (fontColorGallery != null) {
                        fontColorGallery.invalidate();
                    }
                    if (HardCoverBook.fontColorGallery != null) {
                        HardCoverBook.fontColorGallery.invalidate();
                    }
                    dialog.dismiss();

                }
            });

            okDailog.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Dismissed before any list work, so the dialog closes even if the removal
                    // throws.
                    dialog.dismiss();

                    if (preview.equalsIgnoreCase("preview")) {

                        // getMinPage must hold a decimal integer. parseInt throws here inside the
                        // listener, where the surrounding try does not reach.
                        int minPages = Integer.parseInt(globalState
                                .getProductListDetailBean().getMinPage());

                        // Deletion runs only if the count minus add_del_page_range is still at
                        // least the product minimum. Otherwise the dialog just closes and the
                        // selection is kept.
                        if (minPages <= (parentArrayList.size() - add_del_page_range)) {

                            Collections.sort(BaseActivity.carouselPagesSelected);

                            String currentPage = "0", currentPagingTxt = "";
                            // Remove from the highest page down so earlier indices stay valid
                            for (int i = BaseActivity.carouselPagesSelected.size() - 1; i >= 0; i--) {

                                // Page p on this screen starts at carouselArr index 2p-2. Removing
                                // twice at that index drops both entries of the page, because the
                                // second entry shifts down into the first's place. For example,
                                // page 3 removes indices 4 and 5.
                                int removeItemsFromArray = (((BaseActivity.carouselPagesSelected.get(i) * 2) - 2));
                                carouselArr.remove(removeItemsFromArray);
                                carouselArr.remove(removeItemsFromArray);

                                carouselEditAdapter
                                        .removeThumnail(BaseActivity.carouselPagesSelected.get(i));

                                // The odd list is offset by 2 from the page number and the even
                                // list by 1. For example, page 4 reads and removes oodArrayList[2]
                                // and evenArrayList[3].
                                int pos = (BaseActivity.carouselPagesSelected.get(i) - 2);

                                ParpageBean val1 = oodArrayList.get(pos);
                                ParpageBean val2 = evenArrayList.get(pos + 1);

                                oodArrayList.remove(BaseActivity.carouselPagesSelected.get(i) - 2);
                                evenArrayList.remove(BaseActivity.carouselPagesSelected.get(i) - 1);
                                parentArrayList.clear();
                                int j = 0, k = 0;

                                // Rebuilds parentArrayList as even[0], odd[0], even[1], odd[1] and
                                // so on. evenArrayList must hold as many entries as oodArrayList,
                                // or one more, or get throws.
                                for (int l = 0; l < (oodArrayList.size() + evenArrayList
                                        .size()); l++) {

                                    if (l % 2 == 0) {
                                        parentArrayList
                                                .add(evenArrayList.get(j++));
                                    } else {

                                        parentArrayList.add(oodArrayList.get(k++));
                                    }

                                }
                                currentPage = "";
                                currentPagingTxt = "";

                                // Spread s maps to zero-based page index 2s-2 and label 2s-1. For
                                // example, spread 3 gives position 4 and text "5".
                                int position = (carouselEditAdapter.getCurrentSpread() * 2) - 2;

                                Log.i("position last", "" + position);
                                currentPage += position;
                                currentPagingTxt += position + 1;
                                addItemsToRepo(val1, val2);
                            }

                            // This runs later on this thread's looper. The selection is cleared
                            // only there, so it still lists the deleted pages until then.
                            new Handler().postDelayed(new Runnable() {

                                @Override
                                public void run() {

                                    carouselEditAdapter.notifyDataSetChanged();
                                    fontColorGallery.invalidate();

                                    ((PreviewActivity) mContext).saveUIAfterCarouselEdit();
                                    BaseActivity.carouselPagesSelected.clear();
                                }
                            }, 200);

                        }

                    } else if (preview.equalsIgnoreCase("PreviewSCSP")) {

                        int minPages = Integer.parseInt(globalState
                                .getProductListDetailBean().getMinPage());

                        if (minPages <= (oodArrayList.size() + evenArrayList.size() - add_del_page_range)) {

                            // Sorted ascending so the loop below removes the highest page first,
                            // and lower indices keep pointing at the same pages.
                            Collections.sort(BaseActivity.carouselPagesSelected);

                            String currentPage = "0", currentPagingTxt = "";
                            for (int i = BaseActivity.carouselPagesSelected.size() - 1; i >= 0; i--) {

                                // Here page p starts at carouselArr index 2p-1, so page 3 removes
                                // entries 5 and 6.
                                int removeItemsFromArray = (((BaseActivity.carouselPagesSelected.get(i) * 2) - 1));
                                carouselArr.remove(removeItemsFromArray);
                                carouselArr.remove(removeItemsFromArray);

                                carouselEditAdapterSCSP.removeThumnail();

                                int pos = (BaseActivity.carouselPagesSelected.get(i));

                                ParpageBean val1 = oodArrayList.get(pos);
                                ParpageBean val2 = evenArrayList.get(pos);

                                int index = BaseActivity.carouselPagesSelected.get(i);

                                evenArrayList.remove(index);
                                oodArrayList.remove(index - 1);
                                parentArrayList.clear();
                                int j = 1, k = 0;

                                // An exception in the rebuild is only printed, and the list built
                                // so far is still stored below.
                                try {


                                    for (int l = 1; l < (oodArrayList.size() + evenArrayList
                                            .size() - 1); l++) {

                                        if (l % 2 == 0) {
                                            parentArrayList
                                                    .add(evenArrayList.get(j++));
                                        } else {

                                            parentArrayList.add(oodArrayList.get(k++));
                                        }

                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                globalState.setParpageArrayList(parentArrayList);

                                currentPage = "";
                                currentPagingTxt = "";

                                int position = (carouselEditAdapterSCSP.getCurrentSpread() * 2) - 2;

                                Log.i("position last", "" + position);
                                currentPage += position;
                                currentPagingTxt += position + 1;
                                addItemsToRepo(val1, val2);
                            }

                            new Handler().postDelayed(new Runnable() {

                                @Override
                                public void run() {

                                    carouselEditAdapterSCSP.notifyDataSetChanged();
                                    fontColorGallery.invalidate();

                                    ((PreviewSoftCoverActivity_New) mContext)
                                            .saveUIAfterCarouselEdit();

                                    BaseActivity.carouselPagesSelected.clear();
                                }
                            }, 200);

                        }

                    } else if (preview.equalsIgnoreCase("PreviewHCB")) {

                        int minPages = Integer.parseInt(globalState
                                .getProductListDetailBean().getMinPage());

                        if (minPages <= (oodArrayList.size() + evenArrayList.size() - add_del_page_range)) {

                            // Sorted ascending so the loop below removes the highest page first,
                            // and lower indices keep pointing at the same pages.
                            Collections.sort(BaseActivity.carouselPagesSelected);

                            String currentPage = "0", currentPagingTxt = "";
                            for (int i = BaseActivity.carouselPagesSelected.size() - 1; i >= 0; i--) {

                                // Here page p starts at carouselArr index 2p-1, so page 3 removes
                                // entries 5 and 6.
                                int removeItemsFromArray = (((BaseActivity.carouselPagesSelected.get(i) * 2) - 1));
                                carouselArr.remove(removeItemsFromArray);
                                carouselArr.remove(removeItemsFromArray);

                                carouselEditAdapterHCB.removeThumnail();

                                int pos = (BaseActivity.carouselPagesSelected.get(i));

                                ParpageBean val1 = oodArrayList.get(pos);
                                ParpageBean val2 = evenArrayList.get(pos);

                                int index = BaseActivity.carouselPagesSelected.get(i);

                                evenArrayList.remove(index);
                                oodArrayList.remove(index);
                                // parentArrayList may be null on this path, so it is created
                                // rather than cleared.
                                if (parentArrayList != null)
                                    parentArrayList.clear();
                                else
                                    parentArrayList = new ArrayList<ParpageBean>();

                                try {


                                    // oodArrayList[0] never goes into parentArrayList. Each pair
                                    // is odd[l+1] followed by even[l], so oodArrayList needs at
                                    // least one more entry than the pairs taken.
                                    if (globalState.getFROM() == Constant.CREATE_PROJECT) {
                                        for (int l = 0; l < evenArrayList.size(); l++) {
                                            parentArrayList.add(oodArrayList.get(l + 1));
                                            parentArrayList.add(evenArrayList.get(l));
                                        }
                                    } else {
                                        // Outside project creation, the last even entry is left
                                        // out, giving one pair fewer.
                                        for (int l = 0; l < (evenArrayList.size() - 1); l++) {
                                            parentArrayList.add(oodArrayList.get(l + 1));
                                            parentArrayList.add(evenArrayList.get(l));
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                globalState.setParpageArrayList(parentArrayList);
                                currentPage = "";
                                currentPagingTxt = "";

                                int position = (carouselEditAdapterHCB.getCurrentSpread() * 2) - 2;

                                Log.i("position last", "" + position);
                                currentPage += position;
                                currentPagingTxt += position + 1;
                                addItemsToRepo(val1, val2);
                            }

                            new Handler().postDelayed(new Runnable() {

                                @Override
                                public void run() {

                                    carouselEditAdapterHCB.notifyDataSetChanged();
                                    HardCoverBook.fontColorGallery.invalidate();

                                    ((HardCoverBook) mContext)
                                            .saveUIAfterCarouselEdit();

                                    BaseActivity.carouselPagesSelected.clear();
                                }
                            }, 200);

                        }

                    }

                }
            });
            dialog.show();
        } catch (Exception e) {
            // If building the dialog fails, the failure is only logged and the dialog is never
            // shown.
            Utility.logException(e);
            e.printStackTrace();
        }

    }

}
