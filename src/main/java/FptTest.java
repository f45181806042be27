/*
 * Decodes one FPT file, converts the feature data of each fingerprint record it holds with
 * FptUtils.feaConvert, and writes each result to its own file. Data flows from readFile into
 * FPTDecoder.decode, then through the nested xczwList and fingerPrints lists.
 */
import com.dravelin.toolkit.common.CommonUtil;
import com.dravelin.toolkit.fpt.FPTDecoder;
import com.dravelin.toolkit.fpt.FptFile;
import com.dravelin.toolkit.fpt.FptUtils;
import com.dravelin.toolkit.fpt.rec.XCFingerPrint;
import com.dravelin.toolkit.fpt.rec.XCZW;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

public class FptTest {

    public static void main(String[] args) throws Exception {
        File fpt = new File("D:\\hbie\\appwork\\data\\shandong\\乙女右拇\\3707033000002016040009.FPT");
        FptFile f = FPTDecoder.decode(readFile(fpt));
        List<XCZW> xczws = f.xczwList;
        for (XCZW xczw:xczws) {
            List<XCFingerPrint> fps = xczw.fingerPrints;
            for (XCFingerPrint fp: fps) {
                byte[] fea = FptUtils.feaConvert(f.version, fp, true);
                System.out.println(fea.length);
                // The file name comes from the record's zwxh field, so two records with the same
                // value overwrite each other; FileOutputStream does not create the out directory,
                // so it must already exist.
                CommonUtil.writeFile(fea, "out/"+fp.zwxh+"_fullfill.mnt");
            }
        }
    }

    static byte[] readFile(File file) throws IOException {
        DataInputStream dis = new DataInputStream(new FileInputStream(file));
        // Sizes the buffer from the file length and fills it completely, so the whole file is held
        // in memory; readFully throws EOFException if fewer bytes arrive.
        byte[] bs = new byte[(int) file.length()];
        dis.readFully(bs);
        dis.close();
        return bs;
    }

}
