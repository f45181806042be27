/*
 * Decodes the 0300 layout of an FPT image as a strict sequence of fixed-width reads on the
 * inherited cursor. decode reads the file header, then loops over logical records, sending type 2
 * to parseXczw and type 3 to parseSzzw. Each of those reads its own fields and a print count, then
 * parses that many prints through parseXCFp or parseSZFp, both of which end in parseFP for the
 * shared print body. A wrong width anywhere misaligns every later read.
 */
package com.dravelin.toolkit.fpt;

import com.dravelin.toolkit.fpt.rec.FingerPrint;
import com.dravelin.toolkit.fpt.rec.SZFingerPrint;
import com.dravelin.toolkit.fpt.rec.SZZW;
import com.dravelin.toolkit.fpt.rec.XCFingerPrint;
import com.dravelin.toolkit.fpt.rec.XCZW;

class FPTDecoder0300 extends FPTDecoder{


    public FptFile decode() {
        // Skips a 12-char and then a 1-char header field, neither of which is kept.
        tos(12);
        tos(1);
        int reccount = 0;
        // The two 6-char counts are added, e.g. 2 and 1 make 3 records for the loop below.
        for( int i =0;i<2;i++ ){
            reccount+=tos(6).toInt();
        }
        tos(fpt.fssj);
        tos(fpt.jsdwdm);
        tos(fpt.fsdwdm);
        tos(fpt.fsdwmc);
        tos(fpt.fsr);
        tos(fpt.fsdwxtlx);
        tos(fpt.rwkzh);
        tos(fpt.bz);
        // Consumes the one byte that follows the header fields, before the first record.
        if( tob() != FS){
        }
        for(int i = 0; i < reccount; i ++ ){
            // Each record starts with an 8-char value, read here only to advance pos, and then a
            // 1-char type.
            tos(8).toInt();
            String rectype = tos(1).toString();
            if( rectype.equals("2") ){
                fpt.xczwList.add( parseXczw() );
            }else if( rectype.equals("3") ){
                fpt.szzwList.add( parseSzzw() );
            }else{
                throw new IllegalArgumentException("非法逻辑记录："+rectype);
            }
        }
        return fpt;
    }

    private XCZW parseXczw() {
        XCZW r = new XCZW();
        tos(6);
        tos(r.xtlx);
        tos(r.ajbh);
        r.kh.from( tos(20).toString() );
        tos(r.ajlb1);
        tos(r.ajlb2);
        tos(r.ajlb3);
        tos(r.farq);
        tos(r.xcjb);
        tos(r.fadd);
        tos(r.tqdwdm);
        tos(r.tqdwmc);
        tos(r.tqr);
        tos(r.kydqxs1);
        tos(r.kydqxs2);
        tos(r.kydqxs3);
        tos(r.saje);
        tos(r.jyaq);
        tos(r.baxczwgs);
        // With a count of 0 no print is parsed, so the tob below consumes the single byte that
        // parseFP would otherwise read at the end of each print.
        int fpcount = tos(2).toInt();
        for( int i = 0; i<fpcount;i ++){
            r.fingerPrints.add( parseXCFp() );
        }
        if( fpcount == 0 ){
            tob();
        }
        return r;
    }

    XCFingerPrint parseXCFp(){
        XCFingerPrint fp = new XCFingerPrint();
        tos(6);
        tos(2);
        tos(fp.zwxh);
        fp.zwbh.from(tos(20).toString());
        tos(fp.ylbw);
        tos(fp.fxzw);
        tos(fp.rtxys);
        tos(fp.lzksxh);
        tos(fp.lzjsxh);
        tos(fp.tztxfs);
        tos(fp.zwwxfl);

        parseFP(fp);

        return fp;
    }

    /**
     * Reads 14 chars as six ints in widths 3, 3, 2, 3, 2, 1; each one is null if its slice does
     * not parse.
     */
    void parseCore(FingerPrint.Core core){
        core.x = toi(3);
        core.y = toi(3);
        core.xyrange = toi(2);
        core.dir = toi(3);
        core.dirrange = toi(2);
        core.quality = toi(1);
    }

    void parseFP( FingerPrint fp){
        fp.zwfx.dir = toi(3);
        fp.zwfx.dirrange = toi(2);

        parseCore(fp.zxd);
        parseCore(fp.fzx);
        parseCore(fp.zsj);
        parseCore(fp.ysj);

        tos(3);
        // fixed 1800-char block of 9-char minutiae (x, y, dir)
        for( int i=0; i<1800;i+=9){
            FingerPrint.Minutia m = new FingerPrint.Minutia();
            m.x = toi(3);
            m.y = toi(3);
            m.dir = toi(3);
            // A slot is kept only when all three of its parts parse, so the 1800 / 9 = 200 slots
            // can yield fewer minutiae.
            if( m.x != null && m.y != null && m.dir != null )
                fp.tzd.add( m );
        }

        int len = tos(4).toInt();
        // Rejects a length larger than the bytes left, e.g. len 20 at pos 90 of a 100-byte array;
        // a len of 0 leaves zdyxx as it was.
        if( len > fptdata.length - pos ){
            throw new IllegalArgumentException("格式错误");
        }
        if( len > 0 ){
            fp.zdyxx = tos(len).data;
        }

        tos(fp.txspfxcd);
        tos(fp.txczfxcd);
        tos(fp.txfbl);
        tos(fp.txysffdm);
        // The image length is a 6-char field and goes through the same bound check before its
        // bytes are taken.
        len = tos(6).toInt();
        if( len > fptdata.length - pos ){
            throw new IllegalArgumentException("格式错误");
        }
        if( len > 0) {
            fp.image = tos(len).data;
        }
        byte b = tob();
        // Every print must end in GS or FS; any other byte stops decoding with an exception.
        if( ! ( b == GS || b == FS ) ){
            throw new IllegalArgumentException("格式错误");
        }

    }

    private SZZW parseSzzw(){
        SZZW r = new SZZW();
        tos(6);
        tos(r.xtlx);
        tos(r.rybh);
        r.kh.from(tos(20).toString());
        tos(r.xm);
        tos(r.bm);
        tos(r.xb);
        tos(r.csrq);
        tos(r.gmsfhm);
        tos(r.hjdqhdm);
        tos(r.hjdxz);
        tos(r.xzzqhdm);
        tos(r.xzzxz);
        tos(r.rylb);
        tos(r.ajlb1);
        tos(r.ajlb2);
        tos(r.ajlb3);
        tos(r.nydwdm);
        tos(r.nydwmc);
        tos(r.nyrxm);
        tos(r.nyrq);
        tos(r.bz);
        int fpcount = tos(2).toInt();
        for( int i = 0; i<fpcount;i ++){
            r.fingerPrints.add( parseSZFp() );
        }
        if( fpcount == 0 ){
            tob();
        }
        return r;
    }

    SZFingerPrint parseSZFp(){
        SZFingerPrint fp = new SZFingerPrint();
        // Skips a 6-char and a 2-char field before the print's own fields, the same as parseXCFp.
        tos(6);
        tos(2);
        tos(fp.zw);
        tos(fp.tztqfs);
        tos(fp.zwwxfl1);
        tos(fp.zwwxfl2);
        parseFP(fp);

        return fp;
    }

}
