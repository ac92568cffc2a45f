/*
 * Lists one category of a merchant's photos in a two-column grid and lets the user view, delete
 * and upload them. newInstance supplies the photo type and the merchant id as arguments.
 * onViewCreated sets the empty hint by role, builds the grid through RefreshHelper and asks the
 * presenter for the photos; every reload, upload or delete then ends in another fetchImgs for the
 * same pair. Uploads go through ImagePicker: pickImages starts it, onActivityResult forwards its
 * results, and onCompressed hands the compressed paths to the presenter. imgList stays null until
 * the first showImgs, so pickImages does nothing before then.
 */
package com.valvotra.salesapp.ui.merchant.img;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.liaoinstan.springview.widget.SpringView;
import com.valvotra.baselib.util.ToastUtil;
import com.orhanobut.logger.Logger;
import com.valvotra.salesapp.R;
import com.valvotra.salesapp.UserSession;
import com.valvotra.salesapp.data.media.ActivityItem;
import com.valvotra.salesapp.ui.BaseActivity;
import com.valvotra.salesapp.ui.BaseMvpFragment;
import com.valvotra.salesapp.ui.EmptyView;
import com.valvotra.salesapp.ui.RefreshHelper;
import com.valvotra.salesapp.ui.fun.ShowPhotoActivity;
import com.valvotra.salesapp.util.image.ImagePicker;

import java.util.ArrayList;
import java.util.List;

public class MerchantImgFragment extends BaseMvpFragment<MerchantImgView, MerchantImgPresenter>
        implements RefreshHelper.OnLoadListener,
        MerchantImgAdapter.ImgActionListener,
        MerchantImgView,
        ImagePicker.PickerCallback {

    /**
     * Set only when both arguments are present; otherwise both stay null and are passed on to the
     * presenter as null.
     */
    private String imgType;
    private String merId;

    @BindView(R.id.merchant_img_refresh)
    SpringView refresh;
    @BindView(R.id.merchant_img_recycleView)
    RecyclerView recycleView;
    @BindView(R.id.merchant_img_emptyView)
    View emptyView;

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    private RefreshHelper<ActivityItem> listHelper;
    private EmptyView emptyHint;
    /**
     * The last list given to showImgs, never null after the first call; its size limits how many
     * more images can be picked.
     */
    private List<ActivityItem> imgList;
    /**
     * Created on the first pick and reused afterwards; until then, onActivityResult has nothing to
     * forward to.
     */
    private ImagePicker picker;
    private MerchantImgAdapter imgAdapter;

    @Override
    public MerchantImgPresenter createPresenter() {
        return new MerchantImgPresenter();
    }

    /**
     * The values travel in the arguments Bundle and are read back in onCreate, which also works
     * when the system recreates the fragment.
     */
    public static MerchantImgFragment newInstance(String imgType,String merId){
        MerchantImgFragment fragment = new MerchantImgFragment();
        Bundle bundle = new Bundle();
        bundle.putString("imgType",imgType);
        bundle.putString("merId",merId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Both keys must be present; if only one is, neither field is set.
        if (bundle != null && bundle.containsKey("imgType") && bundle.containsKey("merId")){
            imgType = bundle.getString("imgType");
            merId = bundle.getString("merId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_merchant_img,container,false);
        unbinder = ButterKnife.bind(this,v);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // emptyView is already bound here, because onCreateView has run.
        emptyHint = new EmptyView(emptyView);
        // The session role "MER" gets a hint without the upload instruction; getRole() must not
        // be null here.
        if (UserSession.getInstance().getRole().equals("MER")){
            emptyHint.setTips("暂时没有照片");
        }else{
            emptyHint.setTips("暂时没有照片，点击右上角上传照片");
        }
        setupRecycler();
        presenter.fetchImgs(merId,imgType);
    }

    private void setupRecycler(){
        // The adapter and RefreshHelper share this one list instance, so what the helper puts in
        // it is what the adapter shows.
        ArrayList<ActivityItem> list = new ArrayList<>();
        imgAdapter = new MerchantImgAdapter(list).setListener(this);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(),2);
        listHelper = new RefreshHelper<ActivityItem>()
                .setData(list)
                .setRecyclerView(recycleView)
                .setGridAdapter(imgAdapter,layoutManager)
                .setSpringView(refresh)
                .setLoadListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view fields when the view is destroyed, while the fragment object itself
        // can live on in the pager.
        unbinder.unbind();
    }

    @Override
    public void showImgs(List<ActivityItem> imgs) {
        // Each new list ends delete mode, so delete icons do not stay over a changed grid.
        imgAdapter.setDeleteMode(false);
        // refresh comes before onDataLoaded on every call, including the reloads after an upload
        // or a delete.
        listHelper.refresh();
        listHelper.onDataLoaded(imgs);
        // The empty hint shows for a null or empty list; for example, zero photos shows it and one
        // photo hides it.
        emptyView.setVisibility((imgs != null && imgs.size() > 0)?View.GONE: View.VISIBLE);
        // A null list is stored as empty, so after such a load picking is still allowed, with all
        // 6 slots free.
        this.imgList = imgs == null?new ArrayList<>():imgs;
    }

    @Override
    public void showLoadFailed() {
        listHelper.onLoadFailed();
    }

    @Override
    public void onUploadFinished() {
        // After an upload the whole list is fetched again instead of appending the new photos.
        presenter.fetchImgs(merId,imgType);
    }

    @Override
    public void onDeleteFinished() {
        presenter.fetchImgs(merId,imgType);
    }

    public void pickImages(){
        // Tapping add before the first showImgs does nothing, and at 6 or more images a toast
        // shows instead.
        if (imgList == null) return;
        if (imgList.size() >= 6){
            ToastUtil.instance.show("最大支持上传6张图片");
            return;
        }
        if (picker == null) picker = new ImagePicker(getContext())
                .setCompressEnabled(true)
                .setCallback(this);
        // Asks only for the free slots; for example, 4 existing images leave 2 picks.
        picker.startMultiPick(this,6 - imgList.size());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the picker with its request code, which leaves sorting out its own
        // results to the picker.
        if (picker != null) picker.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onStatus(String message) {
        // Picker progress text goes through showMessage, which also shows it in the host
        // activity's loading indicator.
        showMessage(message);
    }

    @Override
    public void onFailed() {
        // A failed pick or compression only hides the loading indicator and adds no message of its
        // own.
        hideLoading2();
    }

    @Override
    public void onCompressed(List<String> imgs) {

        // Joins the compressed paths one per line, e.g. two paths give "p1\np2\n", and logs that;
        // the upload gets the list itself.
        String joined = "";
        for (String path : imgs){
            joined += path + "\n";
        }
        Logger.i(joined);
        presenter.uploadImgs(merId,imgType,imgs);
    }

    @Override
    public void showMessage(CharSequence message) {
        // After the base handling, getActivity() is cast to BaseActivity, so the host activity has
        // to extend it.
        super.showMessage(message);
        ((BaseActivity) getActivity()).showLoading(message,false);
    }

    @Override
    public void hideLoading2() {
        super.hideLoading2();
        ((BaseActivity) getActivity()).hideLoading();
    }

    @Override
    public void onLoad(int index) {
        // index is ignored: every load, first or later, fetches the whole list again.
        presenter.fetchImgs(merId,imgType);
    }

    @Override
    public void onItemClick(int position, ArrayList<ActivityItem> imgs) {
        // The URLs keep the grid's order, so position still points to the tapped photo in the
        // viewer.
        ArrayList<String> urls = new ArrayList<>();
        for (ActivityItem item : imgs){
            urls.add(item.getImageUrl());
        }
        ShowPhotoActivity.start(getActivity(),position,urls);
    }

    @Override
    public void onItemDelete(int position, ActivityItem item) {
        // Deletion always goes through a confirmation dialog first.
        confirmDelete(item);
    }

    private void confirmDelete(ActivityItem item){
        new AlertDialog.Builder(getContext())
                .setMessage("确定删除该照片吗？")
                .setPositiveButton("确定", (dialogInterface, i) -> deleteImage(item, dialogInterface, i))
                .setNegativeButton("取消", (dialogInterface, i) -> onCancelDelete(dialogInterface, i))
                .create()
                .show();
    }

    private void deleteImage(ActivityItem item, DialogInterface dialogInterface, int i){
        // Only the confirm path dismisses the dialog explicitly; delete mode ends when showImgs
        // runs after the reload.
        dialogInterface.dismiss();
        presenter.deleteImg(merId,imgType,item);
    }

    private void onCancelDelete(DialogInterface dialogInterface, int i) {
        // Cancelling ends delete mode right away, so the delete icons go without a reload.
        imgAdapter.setDeleteMode(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Leaving the tab ends delete mode; imgAdapter is still null if this page's view was never
        // created.
        if (!isVisibleToUser && imgAdapter != null) imgAdapter.setDeleteMode(false);
    }
}
