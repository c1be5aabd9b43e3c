package activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * An activity that can host work whose progress it shows (a lifecycle owner and a context).
 */
public abstract class HostActivity extends AppCompatActivity {
}
