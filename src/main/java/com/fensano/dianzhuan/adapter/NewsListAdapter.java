/*
 * Binds a list of news results to a swipeable RecyclerView. Each row is one of two kinds. A result
 * whose isRankHead() is true becomes a header with day, week and month buttons. Every other result
 * becomes an article row showing its title with an optional pinned or recommended icon, its pv
 * count, its price and a thumbnail. Taps on either kind are forwarded to the one OnShareClick
 * listener set through setMshareClick. While that listener is null, the taps are ignored. The base
 * RecyclerSwipeAdapter tracks open swipe rows through mItemManger and the swipe id returned by
 * getSwipeLayoutResourceId.
 */
package com.fensano.dianzhuan.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fensano.dianzhuan.EventMsg.ArticleListBean;
import com.fensano.dianzhuan.R;
import com.fensano.dianzhuan.uitils.Utils;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;

import java.util.List;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * The view type comes from the data item, so a header can sit at any position in the list, not
 * only at the top.
 */
public class NewsListAdapter extends RecyclerSwipeAdapter<RecyclerView.ViewHolder> {
    public final static int ITEM_TYPE_HEADER = 0;
    public final static int ITEM_TYPE_CONTENT = 1;

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * The caller's list is kept as given and read on every count and bind, so list changes show
     * only after the caller notifies the adapter.
     */
    private List<ArticleListBean.NewsResult> mdatalist;
    /**
     * Built once in the constructor and shared by every thumbnail bind.
     */
    public ImageOptions imageOptions;
    /**
     * Stays null until setMshareClick is called, and every click handler checks it before calling.
     */
    private OnShareClick mshareClick = null;
    /**
     * Starts empty. A row gets the recommend icon only when this value passes Utils.isStrCanUse
     * and equals the row's getType().
     */
    private String gaojia_type_id = "";
    public String getGaojia_type_id() {
        return gaojia_type_id;
    }

    public void setGaojia_type_id(String gaojia_type_id) {
        this.gaojia_type_id = gaojia_type_id;
    }

    public OnShareClick getMshareClick() {
        return mshareClick;
    }

    public void setMshareClick(OnShareClick mshareClick) {
        this.mshareClick = mshareClick;
    }

    /**
     * Every callback receives an adapter position, except onRankHeadClick. That one receives 0
     * from day_rank_btn, 1 from week_rank_btn and 2 from month_rank_btn.
     */
    public static interface OnShareClick {
        void onShareClick(int po);
        void onItemClick(int po);
        void onShoucangDelClick(int po);
        void onRankHeadClick(int i);

    }

    /**
     * Article thumbnails are 80x60 dp with a 2 dp corner radius and are center-cropped. They fall
     * back to camera_no_pictures when loading fails.
     */
    public NewsListAdapter(Context context, List<ArticleListBean.NewsResult> datalist) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mdatalist = datalist;
        imageOptions = new ImageOptions.Builder()
                .setSize(DensityUtil.dip2px(80), DensityUtil.dip2px(60))
                .setRadius(DensityUtil.dip2px(2))
                .setAutoRotate(true)
                .setFadeIn(true)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setFailureDrawableId(R.drawable.camera_no_pictures)
                .build();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if(viewType == ITEM_TYPE_HEADER) {
            View view = mInflater.inflate(R.layout.layout_article_rank_btn, parent, false);
            holder = new RankHeaderHolder(view);
        } else {
            View view = mInflater.inflate(R.layout.fragment2_item, parent, false);
            holder = new NewLearnAdapterHolder(view);
        }

        return holder;
    }
    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe;
    }

    @Override
    public int getItemViewType(int position) {
        return mdatalist.get(position).isRankHead() ? ITEM_TYPE_HEADER : ITEM_TYPE_CONTENT;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
          if(holder instanceof NewLearnAdapterHolder) {
              // Only favourited rows have their drag edge, so only they can be swiped open to
              // reveal delete. A recycled holder gets it back when it shows a favourite.
              if(!mdatalist.get(position).isShoucang()){
                  ((NewLearnAdapterHolder) holder).swipeLayout.clearDragEdge();
              }else{
                  ((NewLearnAdapterHolder) holder).swipeLayout.addDrag(SwipeLayout.DragEdge.Right, ((NewLearnAdapterHolder) holder).swipeLayout.getChildAt(0));
              }
              ((NewLearnAdapterHolder) holder).swipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);
              // Registers this row with the base adapter's item manager so its swipe state follows
              // the position when holders are recycled.
              mItemManger.bind(holder.itemView, position);

              // A top value of "1" marks a pinned row. getTop() must be non-null here, because
              // equals is called on it outside any try.
              if (mdatalist.get(position).getTop().equals("1")) {
                  try{
                      Drawable drawable = mContext.getResources().getDrawable(R.drawable.zhiding);
                      drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                      ImageSpan imgSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
                      // The placeholder "icon  " is six characters, and the span covers 0 to 6, so
                      // the whole text draws as a single drawable. For a title "Foo" the view
                      // shows the icon, then " Foo".
                      SpannableString spanString = new SpannableString("icon  ");
                      spanString.setSpan(imgSpan, 0, 6, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                      ((NewLearnAdapterHolder) holder).tv_name.setText(spanString);
                      ((NewLearnAdapterHolder) holder).tv_name.append(" " + mdatalist.get(position).getTitle());
                  }catch (Exception e){
                      // If the drawable cannot be loaded or set, the row falls back to the plain
                      // title.
                      e.printStackTrace();
                      ((NewLearnAdapterHolder) holder).tv_name.setText(mdatalist.get(position).getTitle());
                  }
              }else if(Utils.isStrCanUse(gaojia_type_id)&&mdatalist.get(position).getType().equals(gaojia_type_id)){
                  try{
                      Drawable drawable = mContext.getResources().getDrawable(R.drawable.recommend);
                      drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                      ImageSpan imgSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
                      SpannableString spanString = new SpannableString("icon  ");
                      spanString.setSpan(imgSpan, 0, 6, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                      ((NewLearnAdapterHolder) holder).tv_name.setText(spanString);
                      ((NewLearnAdapterHolder) holder).tv_name.append(" " + mdatalist.get(position).getTitle());
                  }catch (Exception e){
                      e.printStackTrace();
                      ((NewLearnAdapterHolder) holder).tv_name.setText(mdatalist.get(position).getTitle());
                  }
              }  else {
                  ((NewLearnAdapterHolder) holder).tv_name.setText(mdatalist.get(position).getTitle());
              }

              ((NewLearnAdapterHolder) holder).tv_reanum.setText(mdatalist.get(position).getPv());

              // The parse only validates the string and its result is discarded. "1.5" shows as
              // "1.5元", while null or "abc" throws and the price is cleared.
              try {
                  Float.parseFloat(mdatalist.get(position).getType_pp());
                  ((NewLearnAdapterHolder) holder).tv_money.setText(mdatalist.get(position).getType_pp()+"元");
              } catch (Exception e) {
                  e.printStackTrace();
                  ((NewLearnAdapterHolder) holder).tv_money.setText("");
              }
              ((NewLearnAdapterHolder) holder).bn_share2.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {

                      if (mshareClick != null) {
                          mshareClick.onShareClick(position);
                      }
                  }
              });

              ((NewLearnAdapterHolder) holder).delete.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                      if (mshareClick != null) {
                          ((NewLearnAdapterHolder) holder).swipeLayout.close();
                          mshareClick.onShoucangDelClick(position);
                      }
                  }
              });

              ((NewLearnAdapterHolder) holder).lt_view.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {

                      if (mshareClick != null) {
                          mshareClick.onItemClick(position);
                      }
                  }
              });

              try {
                  // The "[weixin]" marker is removed, the rest is passed through Utils.encodeUrl,
                  // and the result is loaded with the shared imageOptions.
                  String weixinfix = "[weixin]";
                  // Strips the "[weixin]" marker before encoding. A null getPic() throws and is
                  // caught, and the row shows the no-picture image.
                  String encodeurl = mdatalist.get(position).getPic().replace(weixinfix, "");
                  String finalurl = Utils.encodeUrl(encodeurl);

                  x.image().bind(((NewLearnAdapterHolder) holder).iv_img, finalurl, imageOptions);
              } catch (Exception e) {
                  // Any failure while building the URL leaves the thumbnail set to
                  // camera_no_pictures.
                  e.printStackTrace();
                  ((NewLearnAdapterHolder) holder).iv_img.setImageResource(R.drawable.camera_no_pictures);

              }
          } else if(holder instanceof RankHeaderHolder) {

              ((RankHeaderHolder) holder).day_rank_btn.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View view) {
                      if(mshareClick!=null){
                          mshareClick.onRankHeadClick(0);
                      }
                  }
              });

              ((RankHeaderHolder) holder).week_rank_btn.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View view) {
                      if(mshareClick!=null){
                          mshareClick.onRankHeadClick(1);
                      }
                  }
              });

              ((RankHeaderHolder) holder).month_rank_btn.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View view) {
                      if(mshareClick!=null){
                          mshareClick.onRankHeadClick(2);
                      }
                  }
              });
          }


    }


    @Override
    public int getItemCount() {
        // Header items are counted too, since they live in the same list.
        return mdatalist.size();
    }

    /**
     * Holds the views of an article row. swipeLayout and delete are needed for the swipe-to-delete
     * behaviour in onBindViewHolder.
     */
    static class NewLearnAdapterHolder extends RecyclerView.ViewHolder {
        public TextView tv_name;
        public TextView tv_reanum;
        public TextView tv_pubtime;
        public TextView tv_money;
        public TextView bn_share;
        public Button bn_share2;
        public ImageView iv_img;
        public SwipeLayout swipeLayout;
        public Button delete;
        public LinearLayout lt_view;
        public NewLearnAdapterHolder(View itemView) {
            super(itemView);

            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_reanum = (TextView) itemView.findViewById(R.id.tv_reanum);
            tv_pubtime = (TextView) itemView.findViewById(R.id.tv_pubtime);
            tv_money = (TextView) itemView.findViewById(R.id.tv_money);
            bn_share = (TextView) itemView.findViewById(R.id.bn_share);
            bn_share2 = (Button) itemView.findViewById(R.id.bn_share2);
            iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
            lt_view = (LinearLayout) itemView.findViewById(R.id.lt_view);
            swipeLayout=(SwipeLayout) itemView.findViewById(R.id.swipe);
            delete=(Button) itemView.findViewById(R.id.delete);
        }
    }

    /**
     * Holds the three rank buttons of a header row.
     */
    static class RankHeaderHolder extends RecyclerView.ViewHolder {

        public LinearLayout day_rank_btn;
        public LinearLayout week_rank_btn;
        public LinearLayout month_rank_btn;

        public RankHeaderHolder(View itemView) {
            super(itemView);

            day_rank_btn = (LinearLayout) itemView.findViewById(R.id.day_rank_btn);
            week_rank_btn = (LinearLayout) itemView.findViewById(R.id.week_rank_btn);
            month_rank_btn = (LinearLayout) itemView.findViewById(R.id.month_rank_btn);
        }
    }
}
