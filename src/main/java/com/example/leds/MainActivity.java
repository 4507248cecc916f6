/*
 * Shows a screen with two buttons that control an LED device over HTTP. Each tap or long press
 * builds a URL from a stored IP and a path, and a new Tarea fetches it off the main thread through
 * ConexionWeb. The response text, or the error text, is then shown in a toast. The IP is read once
 * when the screen is created.
 */
package com.example.leds;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class MainActivity extends AppCompatActivity {
    Button bUno, bDos;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        bUno = findViewById(R.id.button);
        bDos = findViewById(R.id.button2);
        // Falls back to the default when no "ip" key is stored; a later change to the preference
        // is not seen until onCreate runs again.
        final String ip = getSharedPreferences("leds", MODE_PRIVATE).getString("ip", "192.168.0.104");


        bUno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click creates a new task because one AsyncTask instance can execute only
                // once.
                Tarea T = new Tarea();
                T.execute("http://" + ip + "/LED=AZUL");
            }
        });

        bDos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tarea T = new Tarea();
                T.execute("http://" + ip + "/LED=OFF");
            }
        });

        bUno.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Tarea T = new Tarea();
                T.execute("http://" + ip + "/LED=ROJO");
                // Returning true consumes the long press, so the normal click request is not also
                // sent.
                return true;
            }
        });

        bDos.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Tarea T = new Tarea();
                T.execute("http://" + ip + "/LED=VERDE");
                return true;
            }
        });

    }

    //Metodo para peticiones
    String ConexionWeb(String direccion){
        URL url = null;
        String linea = "", pagina = "";
        HttpURLConnection conexion = null;
        try{
            url = new URL(direccion);
            conexion = (HttpURLConnection)url.openConnection();
            // Any status other than 200 yields the server's status message instead of the body.
            if(conexion.getResponseCode() == HttpURLConnection.HTTP_OK){
                BufferedReader entrada = new BufferedReader(new InputStreamReader(conexion.getInputStream()));
                linea = entrada.readLine();
                while (linea != null){
                    // A newline is added after every line, so a body "a" followed by "b" returns
                    // "a\nb\n".
                    pagina = pagina + linea +"\n";
                    linea = entrada.readLine();
                }
                entrada.close();
            }else{
                pagina = pagina+ "ERROR: "+ conexion.getResponseMessage()+"\n";
            }
        }catch (Exception e){
            // A null exception message is appended as the text "null".
            pagina = pagina + e.getMessage();
        }finally{
            if(conexion != null) conexion.disconnect();
        }
        return pagina;
    }

    public class Tarea extends AsyncTask<String, Void, String> {
        @Override
        //Segundo plano
        protected String doInBackground(String... strings) {
            // Only the first URL passed to execute is used.
            return ConexionWeb(strings[0]);
        }

        @Override
        //Tarea principal
        protected void onPostExecute(String s) {
            // Runs on the UI thread, so showing the toast here is allowed; an empty body gives an
            // empty toast.
            Toast.makeText(MainActivity.this, s, Toast.LENGTH_SHORT).show();
        }
    }
}
