package com.wk.guess;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

 /**
  * Builds the 18 choice characters for a puzzle by mixing each answer character with entries drawn
  * without repeats from a text source read by TxtReader, then shuffling them. listGreadRandom
  * separately returns a random ordering of 0 to size-1.
  */
 public class RandomArray{
 private static final int TEXTNUM=18;
 TxtReader txtr=new TxtReader();
/**
 * The seed is one of 100 values, 0 to 99, so at most 100 draw sequences occur. The answer may have
 * at most TEXTNUM characters, and the source needs at least TEXTNUM minus that many entries.
 */
public List<String> listdate(InputStream is, String randomAsnwerString){  
    List<String> resultList=new ArrayList<>();
    //读取文件，生成素材库
    String info[]= txtr.getString(is);
   //生成随机数
    int a=(int)(Math.random()*100);
    //将随机数放入随机对象
    Random rd = new Random(a);
    int arrayindex=0;
    //随机对象每次生成的随机数
    int randomindex=0;
    //每个随机值
    String randomstr="null";
    //需要随机数的个数=总个数-答案个数
    int randomNum=TEXTNUM-randomAsnwerString.length();
    
    List<String> AnswerStrList=new ArrayList<>();
    
    String AnswerStr[]=new String[randomNum];
    
    char[] charArray=randomAsnwerString.toCharArray();
    for(int j=0;j<charArray.length;j++){
    	AnswerStrList.add(String.valueOf(charArray[j]));
    }
    
    //随机生成符合数量的素材文字
  for(int i=0;i<randomNum;i++){
    randomindex = rd.nextInt(info.length-i);
    randomstr = info[randomindex];
    AnswerStr[arrayindex]=randomstr;
    // Shifts the entries after the drawn one left, so the next draw from the shorter range cannot
    // repeat it; e.g. with 10 entries, drawing index 3 moves 4..9 down to 3..8.
    while(randomindex < (info.length-i-1)){
       info[randomindex] = info[randomindex + 1];
       randomindex++;
      }
    arrayindex++;
    }
    
    //拼装答案和随机素材
    for (String value : AnswerStr) {
    	AnswerStrList.add(value);  
       }
    
    resultList.addAll(AnswerStrList);
    
    //生成随机数不足18的时候用外部素材补足
    while(resultList.size()!=TEXTNUM){
    	resultList.add(info[(int) (Math.random()*200)]);
    }
    
    //对全部的值进行随机排列
    Collections.shuffle(resultList);
    
     return resultList; 
  }

public static List<Integer> listGreadRandom(int size) {
	 Random rd = new Random();
     List<Integer> randomList = new ArrayList<>();
     // Draws again whenever a number is already present, until every value from 0 to size-1
     // appears; size 0 or less returns an empty list.
     while (randomList.size() < size) {
         int random = rd.nextInt(size);
         if(!randomList.contains(random))
        	 randomList.add(random);
     }
     return randomList;
}
}
