package app.almedex.horror.ui;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.almedex.horror.App;
import app.almedex.horror.R;
import app.almedex.horror.adapter.GroupAdapter;

/**
 * Shows App.homeRows in a vertical list and keeps its scroll position across pause and resume.
 */
public class HomeFragment extends Fragment {
    RecyclerView recyclerView;
    GroupAdapter adapter;
    LinearLayoutManager layoutManager;
    /**
     * This field is static, so the position outlives this fragment instance and is shared by every
     * HomeFragment in the process.
     */
    private static Bundle savedState;
    private final String stateKey = "recycler_state";

    public HomeFragment() {
        // Required empty public constructor
    }


    @Override
    public void onPause() {
        super.onPause();
        savedState = new Bundle();
        // Saving in onPause captures the position even when no instance state is saved.
        Parcelable listState = recyclerView.getLayoutManager().onSaveInstanceState();

        savedState.putParcelable(stateKey, listState);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Items are reloaded on every resume so changes to App.homeRows show up. The position is
        // restored after that, so it applies to the filled list.
        adapter.setItems(App.homeRows);
        adapter.notifyDataSetChanged();

        if (savedState != null) {
            Parcelable listState = savedState.getParcelable(stateKey);
            recyclerView.getLayoutManager().onRestoreInstanceState(listState);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);

        recyclerView = (RecyclerView) view.findViewById(R.id.my_recyclr_view);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        adapter = new GroupAdapter(getContext(), App.homeRows);
        recyclerView.setAdapter(adapter);


        return view;
    }
}
