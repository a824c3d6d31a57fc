/*
 * Collects a display name to finish signing up the phone number from the phone intent extra, and
 * shows the device's rough locality while the user types. Submitting builds a UserDTO and posts it
 * to gshare_register.php through RegisterDatahelper's CreateTopic task. getLocation needs location
 * permission: without it, it requests fine location, and onRequestPermissionsResult calls it again
 * once that is granted.
 */
package pelvavik.com.gshare.registration;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import pelvavik.com.gshare.R;
import pelvavik.com.gshare.config.Config;
import pelvavik.com.gshare.config.Util;
import pelvavik.com.gshare.dtoclass.UserDTO;
import pelvavik.com.gshare.helpers.RegisterDatahelper;

import java.util.List;
import java.util.Locale;

public class Registration extends AppCompatActivity
{
    /**
     * Request code that onRequestPermissionsResult checks to know the answer belongs to the
     * getLocation request.
     */
    private static int REQUEST_LOCATION=122;
    private String otpNumber,phone;
    Context context;
    private LocationManager locationManager;
    double latti,longi;



    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        context=this;
        super.onCreate(savedInstanceState);
        otpNumber=getIntent().getStringExtra("otpnum");
        phone=getIntent().getStringExtra("phone");
        setContentView(R.layout.profile_enter);
        final EditText editText=findViewById(R.id.username);
        locationManager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
        Button b=findViewById(R.id.submit);
        getLocation();
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                UserDTO userDTO=new UserDTO();
                userDTO.setUser_mobile(phone);
                // The creation and login fields both take Util.presentDate(), so a new account is
                // recorded as logged in when it signs up.
                userDTO.setUser_created_date(Util.presentDate());
                userDTO.setUser_login(Util.presentDate());
                // The email is derived from the phone, for example 12345 becomes 12345@gshare.
                userDTO.setUser_email(phone+"@gshare");
                // The name is sent exactly as typed, including an empty string.
                userDTO.setUser_name(editText.getText().toString());
                saveToServer(userDTO);
            }
        });
        getLocation();
    }
    private void saveToServer(UserDTO userDTO)
    {
        RegisterDatahelper registerDataHelper=new RegisterDatahelper(this);
        String serviceUrl= Config.SERV_URL + "gshare_register.php";
        registerDataHelper.new CreateTopic(userDTO,serviceUrl).execute();
    }
    void getLocation()
    {
        // The request is only made when neither fine nor coarse is granted; coarse alone is enough
        // to go on to the network provider.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
        {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},REQUEST_LOCATION);
        }
        else
        {
            String provider = LocationManager.NETWORK_PROVIDER ;
            // Only a cached fix is read and no update is requested, so l is null when the network
            // provider has none and the address view keeps its text.
            Location l = locationManager.getLastKnownLocation(provider);
            if(l!=null)
            {
                latti=l.getLatitude();
                longi=l.getLongitude();

                Geocoder geocoder=new Geocoder(this, Locale.getDefault());
                try
                {
                    // At most one address is asked for; Geocoder can throw when its backend is
                    // unavailable, and the catch below only prints that.
                    List<Address> listAddresses = geocoder.getFromLocation(latti, longi, 1);
                    if(null!=listAddresses&&listAddresses.size()>0)
                    {
                        Address address = listAddresses.get(0);

                        String locationText = "";
                        // Inclusive bound because getMaxAddressLineIndex returns the last index,
                        // or -1 when there are no lines, which skips the loop.
                        for (int i=0; i<=address.getMaxAddressLineIndex(); i++)
                        {
                            locationText += (address.getAddressLine(i) + "\n");
                        }
                        locationText += (address.getLocality() + "\n");
                        locationText += (address.getPostalCode() + "\n");
                        locationText += (address.getCountryName());
                        TextView addess=findViewById(R.id.address);
                        // The full multi-line text only goes to the log; the screen shows locality
                        // and sublocality joined by a comma.
                        addess.setText(address.getLocality()+","+address.getSubLocality());
                        Log.i("tag", "The location value is "+locationText);
                    }else {
                        TextView addess=findViewById(R.id.address);
                        addess.setText("Unable to find current location . Try again later");
                    }
                } catch (Exception e) {

                    e.printStackTrace();
                }
            }else
             System.out.println("Unable");
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An interrupted request delivers empty arrays, hence the length check before reading the
        // first result.
        if (requestCode == REQUEST_LOCATION && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
        {
            getLocation();
        }
    }
}
