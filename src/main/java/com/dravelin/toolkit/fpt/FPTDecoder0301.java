/*
 * Decodes the 0301 layout of an FPT image, using the same read sequence as FPTDecoder0300 on the
 * inherited cursor. The type-2 record adds a jj field and reads jyaq as a 506-char slice. parseFP
 * consumes the byte after each image, and parseSzzw tolerates a print whose 6-char length field
 * comes back empty. decode reads the header, sums the record counts, and dispatches each record by
 * its 1-char type to parseXczw or parseSzzw, whose prints all end in the shared parseFP.
 */
package com.dravelin.toolkit.fpt;

import com.dravelin.toolkit.fpt.rec.FingerPrint;
import com.dravelin.toolkit.fpt.rec.SZFingerPrint;
import com.dravelin.toolkit.fpt.rec.SZZW;
import com.dravelin.toolkit.fpt.rec.XCFingerPrint;
import com.dravelin.toolkit.fpt.rec.XCZW;

class FPTDecoder0301 extends FPTDecoder{


    public FptFile decode() {
        // Header fields of 12 chars and 1 char are read only to move past them.
        tos(12);
        tos(1);
        int reccount = 0;
        // Sum of two 6-char counts, e.g. 1 and 4 give 5 records for the loop below.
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
        // Consumes the one byte that follows the header fields.
        if( tob() != FS){
        }
        for(int i = 0; i < reccount; i ++ ){
            tos(8).toInt();
            String rectype = tos(1).toString();
            if( rectype.equals("2") ){
                fpt.xczwList.add( parseXczw() );
            }else if( rectype.equals("3") ){
                fpt.szzwList.add( parseSzzw() );
            }else{
                // Any type other than 2 or 3 stops decoding, since the width of that record is not
                // known here.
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
        tos(r.jj);
        // jyaq is filled through from with a 506-char read rather than tos on the field, so pos
        // advances exactly 506 here whatever the field's own size.
        r.jyaq.from( tos(506).toString() );
        tos(r.baxczwgs);
        int fpcount = tos(2).toInt();
        for( int i = 0; i<fpcount;i ++){
            r.fingerPrints.add( parseXCFp() );
        }
        // With no prints, this one byte stands in for the byte that parseFP consumes after each
        // image.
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
     * Six ints read from 14 chars in widths 3, 3, 2, 3, 2, 1, each null when its slice fails to
     * parse.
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
            // Keeps only slots whose x, y and dir all parse, so at most 200 minutiae come out of
            // the 1800 chars.
            if( m.x != null && m.y != null && m.dir != null )
                fp.tzd.add( m );
        }

        int len = tos(4).toInt();
        // Rejects a length larger than the remaining bytes, e.g. len 50 at pos 960 of a 1000-byte
        // array; a len of 0 leaves zdyxx unset.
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
        // The image length is a 6-char field and gets the same bound check before the image bytes
        // are taken.
        len = tos(6).toInt();
        if( len > fptdata.length - pos ){
            throw new IllegalArgumentException("格式错误");
        }
        if( len > 0) {
            fp.image = tos(len).data;
        }
        // separator byte is skipped without validation
        tob();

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
        // i advances only when a print parses. A null from parseSZFp sets bz to "error", removes
        // the print at index i-1 if there is one, and ends the loop, leaving the rest of the count
        // unread.
        for( int i = 0; i<fpcount;){
            SZFingerPrint fp =parseSZFp() ;
            if( fp != null ) {
                r.fingerPrints.add(fp);
                i ++;
            }else{
                r.bz.from("error");
                if( i > 0 ){
                    r.fingerPrints.remove( i - 1 );
                }
                break;
            }
        }
        // A count of 0 reads no print, so one byte is consumed here in its place.
        if( fpcount == 0 ){
            tob();
        }
        return r;
    }

    SZFingerPrint parseSZFp(){
        SZFingerPrint fp = new SZFingerPrint();
        FptString reclens = tos(6);
        // An empty 6-char length field ends this record's prints; at this point only those 6 chars
        // have been consumed.
        if( reclens.toString().isEmpty() ){
            return null;
        }
        tos(2);
        tos(fp.zw);
        tos(fp.tztqfs);
        tos(fp.zwwxfl1);
        tos(fp.zwwxfl2);
        parseFP(fp);

        return fp;
    }

}
