/*
 * Supplies a list view with one row per name in the given array. Each row is inflated from the
 * merchant house item layout, shows its name, and shows a long toast naming the row when tapped.
 * Item objects and ids are simply the row positions.
 */
package tordafen.com.kingdomtrader;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class MerchantsHouseAdapter extends BaseAdapter {
        String[] result;
        Context context;
        int[] imageId;
        private LayoutInflater inflater=null;
        /**
         * The inflater is fetched from the context once here and reused for every row. The name
         * array alone sets the row count.
         */
        public MerchantsHouseAdapter(Context mainActivity, String[] prgmNameList, int[] prgmImages) {
            result=prgmNameList;
            context=mainActivity;
            imageId=prgmImages;
            inflater = ( LayoutInflater )context.
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        @Override
        public int getCount() {
            return result.length;
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the name; for example, the fourth row gives 3.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public class Holder
        {
            TextView tv;
            ImageView img;
        }
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row and holder are built on every call, and convertView is not reused. The
            // holder only serves this single call.
            Holder holder=new Holder();
            View rowView;
            rowView = inflater.inflate(R.layout.merchant_house_list_item, null);
            holder.tv=(TextView) rowView.findViewById(R.id.tvHouseName);
            holder.img=(ImageView) rowView.findViewById(R.id.ivHouse);
            // position stays below result.length because the list asks only for positions under
            // getCount.
            holder.tv.setText(result[position]);

            rowView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // position is final so that this listener captures the row's own index and
                    // shows that row's name.
                    Toast.makeText(context, "You Clicked "+result[position], Toast.LENGTH_LONG).show();
                }
            });

            return rowView;
        }

    }
