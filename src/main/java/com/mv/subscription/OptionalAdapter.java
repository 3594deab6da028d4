/*
 * Backs a ListView of SubscriptionOptionalList rows, each inflated from num_subscription and
 * showing the plan name and price. The list given to the three-argument constructor is kept and
 * read by position in getView. Each row's check image is tagged with its position, while the
 * checked or unchecked drawable itself is set by the click handler in Subscription.
 */
package com.mv.subscription;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mv.periyarapp.R;

import java.util.List;

public class OptionalAdapter extends ArrayAdapter<SubscriptionOptionalList> {
	
	LayoutInflater mInflater;
	Context mContext;
	List<SubscriptionOptionalList> mOptionalListItem;
	
	public OptionalAdapter(Context context, int textViewResourceId,List<SubscriptionOptionalList> objects) {
		super(context, textViewResourceId, objects);
		this.mContext = context;
		this.mOptionalListItem = objects;
		mInflater = LayoutInflater.from(context);
	}
	public OptionalAdapter(Context context) 
	{
		super(context,0);
		mInflater = LayoutInflater.from(context);
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		SubscriptionOptionalList item =  mOptionalListItem.get(position);
		if(convertView == null)
		{
			// Only a null convertView inflates a new row; a recycled row is reused, and its label
			// and tag are rewritten below.
			convertView = mInflater.inflate(R.layout.num_subscription , null); 
		}
		TextView sub_magazinename = (TextView)convertView.findViewById(R.id.sub_magazinename);
		ImageView checkBoxImage = (ImageView)convertView.findViewById(R.id.year_subscribtion);
		checkBoxImage.setTag(position);
		// The label is the name, a space, a dollar sign and the float price, for example a plan
		// "Yearly" at 12.0 shows "Yearly $12.0".
		sub_magazinename.setText(item.get_SubsName() + " $"+ item.get_SubsPrice());
		
		return convertView;
	}
}
