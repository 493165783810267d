/*
 * Converts groups of "x,y" point strings into one space-separated command string on a background
 * thread and passes it to the context's saveProfile. buildCommand scales and offsets each point
 * into integer units, tags each group's first point U and the rest D, and shifts every command by
 * the smallest x and y found. It then rewrites every digit through remapDigit, keeping minus
 * signs. The output is a fixed header, a four-command prefix, the point commands, and a closing U
 * command followed by " @ ".
 */
package app.device.decode;

import android.content.Context;
import android.os.AsyncTask;

import com.blankj.utilcode.util.LogUtils;
import com.solravo.alralin_devia.ui.ProfileCustomActivity;

import app.device.LoadingDialogManager;

import java.util.ArrayList;
import java.util.HashMap;

public class DotsToCommandTask extends AsyncTask<String, Integer, String> {
    public Context context;
    public ArrayList<ArrayList<String>> dotGroups;
    public float scale = 0;
    public int originX = 0;
    public int originY = 0;
    /**
     * Bounding-box size in command units, written by buildCommand.
     */
    public float width = 0;
    public float height = 0;
    /**
     * Added to each point after dividing by scale and before multiplying by 40; the constructor
     * fills these from hScale and vScale.
     */
    public float offsetX = 0;
    public float offsetY = 0;

    @Override
    public void onPreExecute() {
    }

    @Override
    public String doInBackground(String... strings) {
        return buildCommand();
    }

    @Override
    public void onProgressUpdate(Integer... values) {
    }

    @Override
    public void onPostExecute(String result) {
        super.onPostExecute(result);
        LoadingDialogManager.getInstance().dismiss();
        // The dialog is dismissed first, so it also closes when the task was cancelled.
        if (isCancelled()){
            return;
        }
        ((ProfileCustomActivity)context).saveProfile(result);
    }

    //构造函数
    public DotsToCommandTask(Context context, ArrayList<ArrayList<String>> dotGroups, float scale, float hScale, float vScale) {
        this.context = context;
        this.dotGroups = dotGroups;
        this.scale = scale;
        this.offsetX = hScale;
        this.offsetY = vScale;
    }

    /**
     * Substitutes one digit through a fixed table, e.g. "4" gives "8" and "0" gives "2"; any key
     * that is not a single digit gets null from the map.
     */
    private String remapDigit(String src) {
        String result = "";
        HashMap<String, String> dm = new HashMap<>();
        dm.put("0", "2");
        dm.put("1", "0");
        dm.put("2", "9");
        dm.put("3", "7");
        dm.put("4", "8");
        dm.put("5", "6");
        dm.put("6", "4");
        dm.put("7", "3");
        dm.put("8", "5");
        dm.put("9", "1");
        result = dm.get(src);
        return result;
    }

    public ArrayList<ArrayList<String>> getDotGroups() {
        return dotGroups;
    }

    //平移坐标点
    private String shiftCommand(String command, int originX, int originY) {
        // The first character is kept as the tag; the remainder is parsed as int, so it must hold
        // whole numbers, e.g. "D130,80" with origin (30,20) becomes "D100,60".
        String head = command.substring(0, 1);
        if (head.equals("U") || head.equals("D")) {
            String[] pair = command.replaceAll("U", "").replaceAll("D", "").split(",");
            if ((2 == pair.length)) {
                String x = pair[0];
                String y = pair[1];
                if (y.isEmpty() || x.isEmpty()) {
                    return "";
                }

                int newX = Integer.parseInt(x) - originX;
                int newY = Integer.parseInt(y) - originY;

                return (head + newX + "," + newY);
            }
        }

        return command;
    }

    //解析字符串为命令
    private String buildCommand() {
        ArrayList<String> temp = new ArrayList<>();
        int left = 0;
        int right = 0;
        int top = 0;
        int bottom = 0;
        for (int i = 0; i < dotGroups.size(); i++) {
            ArrayList<String> pairs = dotGroups.get(i);
            for (int j = 0; j < pairs.size(); j++) {
                String[] pair = pairs.get(j).split(",");
                if ((2 == pair.length)) {
                    String x = pair[0];
                    String y = pair[1];
                    if ((y.isEmpty()) || (x.isEmpty())) {
                        continue;
                    }

                    // With scale 2, offsetX 1 and x 10, newX is (5+1)*40 = 240; the int cast below
                    // truncates toward zero.
                    float newX = (Float.parseFloat(x) / scale + offsetX) * 40;
                    float newY = (Float.parseFloat(y) / scale + offsetY) * 40;
                    // A group whose first entry is skipped gets no U command, since only index 0
                    // is tagged U.
                    if (j == 0) temp.add("U" + (int) newX + "," + (int) newY);
                    else temp.add("D" + (int) newX + "," + (int) newY);
                    LogUtils.e("=============7:" + (j == 0 ? "U" : "D") + (int) newX + "," + (int) newY);

                    //记录左右上下的坐标
                    if (0 == left || left > newX) left = (int) newX;
                    if (right < newX) right = (int) newX;
                    if (0 == top || top > newY) top = (int) newY;
                    if (bottom < newY) bottom = (int) newY;
                }
            }
        }

        // Only left and top feed the shift below; width and height are simply stored on the task.
        width = right - left;
        height = bottom - top;
        int canvasX = left;
        int canvasY = top;




        ArrayList<String> temp2 = new ArrayList<>();//以最小坐标为原点平移所有点
        for (int j = 0; j < temp.size(); j++) {
            String dot = temp.get(j);
            dot = shiftCommand(dot, canvasX, canvasY);
            temp2.add(dot);
        }

        //映射后的0和40
        String D = remapDigit("0");
        // D becomes "2" and, after the per-digit loop, D40 becomes "85", so the prefix reads U2,2
        // D2,2 D2,85 U2,2.
        String D40 = "40";
        StringBuilder sb40 = new StringBuilder();//逐位映射40
        for (int j = 0; j < D40.toCharArray().length; j++) {
            String jc = D40.toCharArray()[j] + "";
            sb40.append(remapDigit(jc));
        }
        D40 = sb40.toString();

        StringBuilder sb = new StringBuilder();
        // The header text is written verbatim before the prefix.
        sb.append("IN WSJP=6240092912 ");//命令头
        sb.append("U" + D + "," + D);
        sb.append(" ");
        sb.append("D" + D + "," + D);
        sb.append(" ");
        sb.append("D" + D + "," + D40);
        sb.append(" ");
        sb.append("U" + D + "," + D);
        sb.append(" ");

        for (int j = 0; j < temp2.size(); j++) {
            String dot = temp2.get(j);
            String head = dot.substring(0, 1);
            // head was taken first, so stripping every U and D leaves only the numeric pair.
            dot = dot.replaceAll("U", "").replaceAll("D", "");
            String[] pair = dot.split(",");
            if ((2 == pair.length)) {
                String x = pair[0];
                String y = pair[1];
                if ((y.isEmpty()) || (x.isEmpty())) {
                    continue;
                }

                // Digits of x and y are remapped one at a time, e.g. "D-3,12" becomes "D-7,09".
                StringBuilder sb2 = new StringBuilder();
                StringBuilder sb3 = new StringBuilder();
                for (int i = 0; i < x.toCharArray().length; i++) {
                    char c = x.toCharArray()[i];
                    if ("-".equals(c + "")) {//负号不映射
                        sb2.append(c + "");
                    } else
                        sb2.append(remapDigit(c + ""));
                }

                for (int i = 0; i < y.toCharArray().length; i++) {
                    char c = y.toCharArray()[i];
                    if ("-".equals(c + "")) {//负号不映射
                        sb3.append(c + "");
                    } else
                        sb3.append(remapDigit(c + ""));
                }

                // The first command in the list is written twice; every later one once.
                if (j == 0) {
                    sb.append(head + sb2 + "," + sb3);
                    sb.append(" ");
                }

                sb.append(head + sb2 + "," + sb3);
                sb.append(" ");
            }
        }
        // Closes with a U command at the remapped origin and the " @ " terminator.
        sb.append("U" + D + "," + D);
        sb.append(" @ ");

        LogUtils.e("-----------------8:" + sb.toString());
        return sb.toString();
    }

}
