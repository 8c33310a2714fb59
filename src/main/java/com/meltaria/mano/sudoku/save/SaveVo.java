/*
 * Saves a game snapshot to the app-private file "mano_sudoku.data" using Java serialization, and
 * loads or deletes it. The snapshot holds each square's SerialBlock plus the timer flag and
 * remaining time. Restoring wraps the records in new Block objects, which still need setDrawRect
 * before they are drawn.
 */
package com.meltaria.mano.sudoku.save;

import android.content.Context;

import com.meltaria.mano.sudoku.item.Block;
import com.meltaria.mano.sudoku.item.SerialBlock;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class SaveVo implements Serializable {

    private static final long serialVersionUID = -1094639945720801484L;
    
    private SerialBlock[][] blocks = null;
    private boolean useTimer = false;
    private int remainTime = 0;
    /**
     * Stores the SerialBlock objects returned by getSerialBlock, the same records the live blocks
     * use, so later play still changes them until the snapshot is written.
     */
    public SaveVo(Block[][] blocks, boolean useTimer, int remainTime){
        this.blocks = new SerialBlock[blocks.length][];
        for(int i = 0; i < blocks.length; i++){
            this.blocks[i] = new SerialBlock[blocks[i].length];
            for(int j = 0; j < blocks[i].length; j++){
                this.blocks[i][j] = blocks[i][j].getSerialBlock();
            }
        }
        this.useTimer = useTimer;
        this.remainTime = remainTime;
    }
    /**
     * Builds new Blocks through the restoring constructor, so entered values and marks survive,
     * while selection is false and no drawing rect is set.
     */
    public Block[][] getBlocks(){
        Block[][] rBlocks = new Block[blocks.length][];
        for(int i = 0; i < blocks.length; i++){
            rBlocks[i] = new Block[blocks[i].length];
            for(int j = 0; j < blocks[i].length; j++){
                rBlocks[i][j] = new Block(blocks[i][j]);
            }
        }
        return rBlocks;
    }
    
    public boolean isUseTimer(){
        return this.useTimer;
    }
    
    public int getRemainTime(){
        return this.remainTime;
    }
    
    /**
     * The field order here must match readObject exactly, since the stream carries no field names.
     */
    private void writeObject(ObjectOutputStream oos) throws IOException{
        oos.writeObject(this.blocks);
        oos.writeBoolean(this.useTimer);
        oos.writeInt(this.remainTime);
    }
    private void readObject(ObjectInputStream ois) throws Exception{
        this.blocks = (SerialBlock[][])ois.readObject();
        this.useTimer = ois.readBoolean();
        this.remainTime = ois.readInt();
    }
    
    /**
     * Any error during writing is caught and ignored, so the caller gets no sign of whether the
     * save succeeded.
     */
    public static void save(Context context, SaveVo data){
        FileOutputStream fos = null;
        try{
            fos = context.openFileOutput("mano_sudoku.data",  Context.MODE_PRIVATE);
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            oos.writeObject(data);
            oos.flush();
        }catch(Throwable e){
            
        }finally{
            if(fos != null){
                // The object stream was flushed above; only the file stream is closed here.
                try{fos.flush();fos.close();}catch(IOException e2){}
            }
        }
    }

    /**
     * Returns null when the file is missing, unreadable or not a SaveVo.
     */
    public static SaveVo load(Context context){
        FileInputStream fis = null;
        SaveVo data = null;
        try{
            fis = context.openFileInput("mano_sudoku.data");
            ObjectInputStream ois = new ObjectInputStream(fis);
            data = (SaveVo)ois.readObject();
        }catch(Throwable e){
            
        }finally{
            if(fis != null){
                try{fis.close();}catch(IOException e2){}
            }
        }
        return data;
    }
    public static void clear(Context context){
        // Refers to the same file name used by save and load, inside the app's private files
        // directory.
        File file = context.getFileStreamPath("mano_sudoku.data");
        if(file.exists()){
            file.delete();
        }
    }
}
